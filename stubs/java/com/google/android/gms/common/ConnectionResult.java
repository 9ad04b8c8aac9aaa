/*
 * Stand-in for Google Play services' ConnectionResult: the Play services host program is not
 * served at a version that runs here (the served play-services-base refuses to run without a
 * Google-signed host), so the stand-in host in this package reports itself present.
 */
package com.google.android.gms.common;

/**
 * Result codes of the Play services availability check.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;
}
