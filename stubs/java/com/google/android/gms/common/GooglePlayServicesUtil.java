/*
 * Stand-in for Google Play services' GooglePlayServicesUtil: the Play services host program is
 * not served at a version that runs here (the served play-services-base refuses to run without a
 * Google-signed host). The stand-in host (push, maps and analytics in the sibling packages) is
 * always present, so the check succeeds.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Availability check of the Play services host.
 */
public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * The stand-in host never fails, so there is no error the user could recover from.
     */
    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    /**
     * Only asked for after a recoverable error, which the stand-in host never has; there is no
     * dialog to offer.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
