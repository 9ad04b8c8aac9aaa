/*
 * Holds the app-specific C2D_MESSAGE permission name as a string constant.
 */
package com.braroro.android.hoppen;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.braroro.android.hoppen.gcm.permission.C2D_MESSAGE";
    }
}
