/*
 * Stand-in for Google Play services' MapsInitializer: the maps library is not served at a version
 * that matches the code (and needs the Play services host), so the maps package is a stand-in.
 * The stand-in maps need no set-up.
 */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

/**
 * Prepares the maps before use.
 */
public class MapsInitializer {

    public static int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
