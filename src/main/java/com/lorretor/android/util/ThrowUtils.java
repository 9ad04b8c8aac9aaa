/*
 * Throws RuntimeExceptions only when a debuggability check in FZConfig passes for the global app
 * context, so a caller can fail fast in some builds and carry on in others. The v, d, i, w, e and
 * a families each pass the matching android.util.Log priority constant to that check. In each
 * family, the one-argument overloads funnel into the two-argument form, and a bare string is first
 * wrapped in a RuntimeException. A separate counter kept in the "DEBUG_LEVEL" shared preferences
 * drives throwForClients.
 */
package com.lorretor.android.util;

import android.content.Context;
import android.util.Log;

import com.lorretor.android.common.GlobalContext;

public class ThrowUtils {
    public static void throwIfDebugBuild(Throwable error, String message) {
        if (FZConfig.isDebuggable(GlobalContext.getContext())) {
            throw new RuntimeException(message, error);
        }
    }

    /**
     * commit() writes synchronously before returning, so a readLevel call made right after sees
     * the new value.
     */
    public static void setLevel(int level) {
        GlobalContext.getContext().getSharedPreferences("DEBUG_LEVEL", Context.MODE_PRIVATE).edit().putInt("DEBUG_LEVEL", level).commit();
    }

    /**
     * Defaults to 1 when nothing is stored, so on a fresh install throwForClients(1, ...) throws
     * and any higher level does not.
     */
    public static int readLevel() {
        return GlobalContext.getContext().getSharedPreferences("DEBUG_LEVEL", Context.MODE_PRIVATE).getInt("DEBUG_LEVEL", 1);
    }

    /**
     * Stores level + 1 before throwing, and this can lower the stored value. Example: stored 1, a
     * call with level 1 stores 2 and throws. A later call with level 3 sees 2 < 3 and returns
     * quietly.
     */
    public static void throwForClients(int level, String message) {
        if (readLevel() >= level) {
            setLevel(level + 1);
            throw new RuntimeException(message);
        }
    }

    public static void throwIfDebugBuild(Throwable error) {
        throwIfDebugBuild(error, "");
    }

    /**
     * The text becomes the cause's message and the thrown wrapper gets an empty message, so the
     * text shows only in the cause.
     */
    public static void throwIfDebugBuild(String error) {
        throwIfDebugBuild(new RuntimeException(error), "");
    }

    public static void dThrow(Throwable error, String message) {
        if (FZConfig.isDebuggable(Log.DEBUG, GlobalContext.getContext())) {
            throw new RuntimeException(message, error);
        }
    }

    public static void dThrow(Throwable error) {
        dThrow(error, "");
    }

    public static void dThrow(String error) {
        dThrow(new RuntimeException(error));
    }

    public static void vThrow(Throwable error, String message) {
        if (FZConfig.isDebuggable(Log.VERBOSE, GlobalContext.getContext())) {
            throw new RuntimeException(message, error);
        }
    }

    public static void vThrow(Throwable error) {
        vThrow(error, "");
    }

    public static void vThrow(String error) {
        vThrow(new RuntimeException(error));
    }

    public static void eThrow(Throwable error, String message) {
        if (FZConfig.isDebuggable(Log.ERROR, GlobalContext.getContext())) {
            throw new RuntimeException(message, error);
        }
    }

    public static void eThrow(Throwable error) {
        eThrow(error, "");
    }

    public static void eThrow(String error) {
        eThrow(new RuntimeException(error));
    }

    public static void wThrow(Throwable error, String message) {
        if (FZConfig.isDebuggable(Log.WARN, GlobalContext.getContext())) {
            throw new RuntimeException(message, error);
        }
    }

    public static void wThrow(Throwable error) {
        wThrow(error, "");
    }

    public static void wThrow(String error) {
        wThrow(new RuntimeException(error));
    }

    public static void iThrow(Throwable error, String message) {
        if (FZConfig.isDebuggable(Log.INFO, GlobalContext.getContext())) {
            throw new RuntimeException(message, error);
        }
    }

    public static void iThrow(Throwable error) {
        iThrow(error, "");
    }

    public static void iThrow(String error) {
        iThrow(new RuntimeException(error));
    }

    public static void aThrow(Throwable error, String message) {
        if (FZConfig.isDebuggable(Log.ASSERT, GlobalContext.getContext())) {
            throw new RuntimeException(message, error);
        }
    }

    public static void aThrow(Throwable error) {
        aThrow(error, "");
    }

    public static void aThrow(String error) {
        aThrow(new RuntimeException(error));
    }

    public static boolean isSignedForProduction(Context context) {
        return !FZConfig.isDebuggable(context);
    }

    /**
     * Only a thread whose id is 1 passes. Any other thread id throws.
     */
    public static void throwIfNotMainThread() {
        if (Thread.currentThread().getId() != 1) {
            throw new RuntimeException("Not Main Thread");
        }
    }
}
