package com.braroro.android.hoppen.app.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.braroro.android.hoppen.app.busevents.events.EventNotification;
import com.braroro.android.hoppen.app.utils.NotificationUtil;

import java.util.Locale;

/**
 * Receives the push messages that the push service delivers and shows each one as a notification.
 * The message extras are "type" ("event" or "invitation"), "href" and "alert".
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

    public static final String TYPE = "type";
    public static final String HREF = "href";
    public static final String ALERT = "alert";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String type = extras == null ? null : extras.getString(TYPE);
        if (type == null) {
            return;
        }
        EventNotification.NotificationType notificationType;
        try {
            notificationType = EventNotification.NotificationType.valueOf(type.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            // A type other than the ones of NotificationType is ignored.
            return;
        }
        EventNotification notification = new EventNotification(
                notificationType,
                extras.getString(HREF),
                extras.getString(ALERT));
        NotificationUtil.startNotification(context, notification);
    }
}
