package com.braroro.android.hoppen.app.utils;

public class DebugUtils {

    // Logging is disabled; messages are discarded.
    public static void PrintLogMessage(String TAG, String message, DebugMessageType type){
    }

    /**
     * Callers pass a type, but PrintLogMessage ignores it because its body is empty.
     */
    public enum DebugMessageType{ERROR,DEBUG,VERBOSE,INFO,WARNING}
}
