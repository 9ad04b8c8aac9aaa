/*
 * Keeps one application Context in static state for code that has none, and posts Runnables to the
 * main thread. initialize must run first, or getContext and getString throw.
 */
package com.lorretor.android.common;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GlobalContext {
    private static Context sContext;

    private static Handler sHandler;

    public static void initialize(Application context) {
        sContext = context;
    }

    public static Context getContext() {
        if(sContext == null) throw new RuntimeException("Context was never set");
        return sContext;
    }

    public static String getString(int id, Object... args) {
        return getContext().getString(id, args);
    }

    /**
     * Synchronized so that concurrent first calls create only one Handler bound to the main
     * Looper.
     */
    public synchronized static void runOnUIThread(Runnable runnable) {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        sHandler.post(runnable);
    }
}
