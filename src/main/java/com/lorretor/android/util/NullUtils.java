package com.lorretor.android.util;

/**
 * Null checks.
 */
public class NullUtils {

    /**
     * True when any of the objects is null.
     */
    public static boolean objectNull(Object... objects) {
        for (Object object : objects) {
            if (object == null) {
                return true;
            }
        }
        return false;
    }
}
