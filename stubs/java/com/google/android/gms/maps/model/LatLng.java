/*
 * Stand-in for Google Play services' maps LatLng: the maps library is not served at a version
 * that matches the code (and needs the Play services host), so the maps package is a stand-in.
 */
package com.google.android.gms.maps.model;

/**
 * A point on the earth, in degrees.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
