package com.lorretor.android.util;

/**
 * Object comparison helpers.
 */
public class ObjectUtils {

    /**
     * True when first equals any of the others (two nulls count as equal).
     */
    public static boolean equals(Object first, Object... others) {
        for (Object other : others) {
            if (first == null ? other == null : first.equals(other)) {
                return true;
            }
        }
        return false;
    }
}
