package com.braroro.android.hoppen.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lorretor.android.common.GlobalContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.braroro.android.hoppen.app.UI.init.splash.ActivityInit;

public class GCMUtils {

    public static final String TAG = GCMUtils.class.getSimpleName();

    /**
     * Name of the preferences file that holds every registration value below.
     */
    public static final String SYNC_GCM = "SYNC_GCM";
    public static final String GCM_REGISTRATION_ID = "GCM_REGISTRATION_ID";
    public static final String GCM_IS_REGISTERED= "GCM_IS_REGISTERED";
    public static final String APP_VERSION = "APP_VERSION";

    /**
     * Request code for the Google Play Services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Check that Google Play services APK is installed and up to date. Will
     * launch an error dialog for the user to update Google Play Services if
     * possible.
     *
     * @return true if Google Play Services is available and up to
     * date on this device; false otherwise.
     */
    public static boolean checkPlayServices(Context context) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // The context must be an ActivityInit. Any other Context throws
                // ClassCastException, but only on this recoverable-error path.
                GooglePlayServicesUtil.getErrorDialog(resultCode, (ActivityInit)context, PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            } else {
                Log.i(TAG, "This device is not supported.");
            }
            // Returns false even when a resolution dialog was shown; the caller has to check again
            // after the user acts.
            return false;
        }
        return true;
    }

    /**
     * Gets the current registration ID for application on GCM service, if there is one.
     * <p>
     * If result is empty, the registration has failed.
     *
     * @return registration ID, or empty string if there is no existing
     *         registration ID.
     */
    public static String getRegistrationId() {
        SharedPreferences prefs = GlobalContext.getContext().getSharedPreferences(SYNC_GCM, Context.MODE_PRIVATE);
        String registrationId = prefs.getString(GCM_REGISTRATION_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "GCM Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(APP_VERSION, Integer.MIN_VALUE);
        // Throws RuntimeException if the package cannot be found.
        int currentVersion = getAppVersion();
        // Integer.MIN_VALUE means no APP_VERSION was stored. In that case the stored ID
        // cannot be trusted and registration has to be done again.
        if(registeredVersion == Integer.MIN_VALUE){
            Log.i(TAG, "GCM registration version not found.");
            return "";
        } else if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    public static int getAppVersion() {
        try {
            PackageInfo packageInfo = GlobalContext.getContext().getPackageManager()
                    .getPackageInfo(GlobalContext.getContext().getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Writes the ID and the current app version, and clears GCM_IS_REGISTERED so that the new ID
     * is sent to the server.
     */
    public static void setRegistrationId(String regId){
        SharedPreferences prefs = GlobalContext.getContext().getSharedPreferences(SYNC_GCM, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putString(GCM_REGISTRATION_ID, regId);
        prefEditor.putInt(APP_VERSION, getAppVersion());
        prefEditor.putBoolean(GCM_IS_REGISTERED, false);
        prefEditor.commit();
    }

    /**
     * Returns false when nothing has been stored.
     */
    public static boolean isRegistered() {
        SharedPreferences prefs = GlobalContext.getContext().getSharedPreferences(SYNC_GCM, Context.MODE_PRIVATE);
        return prefs.getBoolean(GCM_IS_REGISTERED, false);
    }

    public static void setGcmIsRegistered(boolean isRegistered) {
        SharedPreferences prefs = GlobalContext.getContext().getSharedPreferences(SYNC_GCM, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putBoolean(GCM_IS_REGISTERED, isRegistered);
        prefEditor.commit();
    }
}
