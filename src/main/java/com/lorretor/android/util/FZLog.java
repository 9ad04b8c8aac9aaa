/*
 * Passes verbose messages to Android's Log, and logs a throwable at error level, a null message
 * written as "null".
 */
package com.lorretor.android.util;

import android.util.Log;

/**
 * Logging helpers of the library.
 */
public class FZLog {

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void throwable(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
