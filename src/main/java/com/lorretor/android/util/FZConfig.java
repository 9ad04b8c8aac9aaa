package com.lorretor.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Tells whether the app runs as a debuggable build.
 */
public class FZConfig {

    private static final String TAG = "FZConfig";

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True when the app is debuggable and messages of the given priority are logged.
     */
    public static boolean isDebuggable(int logPriority, Context context) {
        return isDebuggable(context) && Log.isLoggable(TAG, logPriority);
    }
}
