/*
 * Forwards debug, error and verbose messages and stack traces to Android logging only while a
 * static flag is on; the flag starts off, so every call is silent until setActivated(true).
 */
package com.lorretor.android.parser;

import android.util.Log;

@Deprecated
public class ParserLog {
    private static boolean activated = false;

    public static void setActivated(boolean act) {
        activated = act;
    }

    public static void d(String tag, String message) {
        if (activated) {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (activated) {
            Log.e(tag, message);
        }
    }

    public static void printStackTrace(Throwable t) {
        if (activated) {
            t.printStackTrace();
        }
    }

    public static void v(String tag, String message) {
        if (activated) {
            Log.v(tag, message);
        }
    }
}
