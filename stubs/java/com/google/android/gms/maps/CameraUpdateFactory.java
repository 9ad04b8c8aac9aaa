/*
 * Stand-in for Google Play services' maps CameraUpdateFactory: the maps library is not served at
 * a version that matches the code (and needs the Play services host), so the maps package is a
 * stand-in.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Makes camera moves for GoogleMap.moveCamera.
 */
public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng);
    }
}
