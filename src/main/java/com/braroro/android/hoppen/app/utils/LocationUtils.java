/*
 * Gives location helpers for a screen. It checks whether the system allows any location provider,
 * shows a dialog that opens the location settings, and computes the great-circle distance from the
 * activity's last known fix to a point. The distance uses the haversine formula on a sphere of
 * radius 6371 km. It is returned as text in miles, formatted with the distance_pattern string.
 */
package com.braroro.android.hoppen.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;

import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class LocationUtils {

    /**
     * Radius in kilometres, so the haversine result is in kilometres before it is converted to
     * miles.
     */
    private static final double EarthRadius = 6371;
    private static final double KM_PER_MILE = 1.609344;

    public static boolean areLocationServicesEnabled() {

        String allowedProviders  = Settings.Secure.getString(GlobalContext.getContext().getContentResolver(),Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // The setting is a comma-separated list of allowed providers. Null or empty means none are
        // enabled.
        if(allowedProviders == null || allowedProviders.equalsIgnoreCase("")) {
            return false;
        }
        return true;
    }

    public static void turnGPSOnAlert(Context ctx){

        new AlertDialog.Builder(ctx)
                .setTitle(ctx.getString(R.string.fragment_location_title))
                .setMessage(ctx.getString(R.string.fragment_location_turn_on_location))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        Intent gpsOptionsIntent = new Intent(
                                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        ctx.startActivity(gpsOptionsIntent);
                    }
                })
                .setNegativeButton(android.R.string.no, (dialogInterface, i) -> {} )
                .show();
    }

    public static String getHaversineDistance(MainActivity activity, double latitud, double longitud) {

        String distance;

        // With location off or no fix yet, the method returns an empty string rather than a
        // number, so callers can simply display nothing.
        if(activity.areLocationServiceEnabled() && activity.getLastKnownLocation() != null) {

            double cLatitude = activity.getLastKnownLocation().getLatitude();
            double cLongitude = activity.getLastKnownLocation().getLongitude();

            double latDistance = toRadians(latitud - cLatitude);
            double lonDistance = toRadians(longitud - cLongitude);

            double a = sin(latDistance / 2) * sin(latDistance / 2) +
                    cos(toRadians(cLatitude)) * cos(toRadians(latitud)) *
                            sin(lonDistance / 2) * sin(lonDistance / 2);

            // c is the central angle in radians. atan2 stays well-defined when a is at 0 or 1.
            double c = 2 * atan2(sqrt(a), sqrt(1 - a));

            double result = EarthRadius * c;

            // Example: one degree of latitude gives c = 0.017453, so 6371 × 0.017453 = 111.19 km.
            // Dividing by 1.609344 gives about 69.09 miles, which is then formatted.
            distance = activity.getString(R.string.distance_pattern, result / KM_PER_MILE);

        } else {
            distance = "";
        }

        return distance;

    }

    private static double toRadians(double angdeg) {
        return Math.PI * angdeg / 180.0;
    }
}
