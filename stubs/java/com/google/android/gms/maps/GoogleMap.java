/*
 * Stand-in for Google Play services' GoogleMap: the maps library is not served at a version that
 * matches the code (and needs the Play services host and map tiles), so the maps package is a
 * stand-in. The map keeps its camera and has its MapView draw the placeholder for it.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * The map shown by a MapView.
 */
public class GoogleMap {

    private final MapView mView;
    private LatLng mTarget;

    GoogleMap(MapView view) {
        mView = view;
    }

    public void moveCamera(CameraUpdate update) {
        mTarget = update.mTarget;
        mView.invalidate();
    }

    LatLng getTarget() {
        return mTarget;
    }
}
