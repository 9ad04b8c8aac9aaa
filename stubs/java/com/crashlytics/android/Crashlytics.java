/*
 * Stand-in for Crashlytics (crash reporting), which no registry here serves and whose reporting
 * service this machine can't reach. Starting it only notes that crash reporting is off.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

/**
 * Crash reporting entry point; crashes stay with the platform's own handler here.
 */
public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void start(Context context) {
        Log.i(TAG, "No crash reporting service on this host for " + context.getPackageName());
    }
}
