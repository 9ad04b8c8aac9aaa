package com.braroro.android.hoppen.app.utils.notifications;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.lorretor.android.common.GlobalContext;

/**
 * Whether the user lets the app show notifications.
 */
public class NotificationsUtils {

    /**
     * Before Android 7 the system offers no such check, and notifications count as enabled.
     */
    public static boolean isNotificationEnabled() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        NotificationManager manager = (NotificationManager) GlobalContext.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.areNotificationsEnabled();
    }
}
