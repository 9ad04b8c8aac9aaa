package com.braroro.android.hoppen.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventAlertDialog;

/**
 * showFirstDisconnect() method
 * shows the disconnect alert only once, then stores the flag FIRST_DISCONNECT
 *
 * cleanFistDisconnect() method
 * will clear the given SharedPreferences values
 */
public class ConnectionsUtils {

    private static String FIRST_DISCONNECT = "FIRST_DISCONNECT";

    public static void showFirstDisconnect() {
        // The preference file and the key share the FIRST_DISCONNECT name.
        SharedPreferences settings = GlobalContext.getContext().getSharedPreferences(FIRST_DISCONNECT, Context.MODE_PRIVATE);

        // Any stored value suppresses the alert, even false. Only clearing the file lets it show
        // again.
        if (!settings.contains(FIRST_DISCONNECT)) {

            EventAlertDialog event = new EventAlertDialog(GlobalContext.getString(R.string.connections_alert_title),
                    GlobalContext.getString(R.string.connections_alert_message));
            event.setNegativeButtonText(GlobalContext.getString(R.string.hoppen_ok));
            // The dialog is posted before the flag is saved, so a failed commit lets the alert
            // show again later.
            BusProvider.getInstance().postOnNonUIThread(event);

            SharedPreferences.Editor prefEditor = settings.edit();
            prefEditor.putBoolean(FIRST_DISCONNECT, true);
            prefEditor.commit();
        }
    }

    public static void cleanFistDisconnect() {
        SharedPreferences settings = GlobalContext.getContext().getSharedPreferences(FIRST_DISCONNECT, Context.MODE_PRIVATE);
        // This clears every key in the file. The next disconnect will alert again.
        settings.edit().clear().commit();
    }
}
