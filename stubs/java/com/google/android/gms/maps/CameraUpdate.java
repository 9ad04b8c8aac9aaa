/*
 * Stand-in for Google Play services' maps CameraUpdate: the maps library is not served at a
 * version that matches the code (and needs the Play services host), so the maps package is a
 * stand-in.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Where the map's camera should look, made by CameraUpdateFactory. The placeholder map has no
 * zoom levels, so only the target is kept.
 */
public class CameraUpdate {

    final LatLng mTarget;

    CameraUpdate(LatLng target) {
        mTarget = target;
    }
}
