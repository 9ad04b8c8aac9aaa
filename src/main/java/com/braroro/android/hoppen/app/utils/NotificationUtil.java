/*
 * Posts two kinds of system notifications. One is for push events and opens MainActivity with the
 * event attached. The other shows upload progress and is updated in place. Push notifications
 * always use id 1, so a new push replaces the one before it. Upload notifications use id 100 and a
 * single shared static builder. That builder is created on first use, and each progress call then
 * changes it and posts it again, so one upload notification is kept alive.
 */
package com.braroro.android.hoppen.app.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.busevents.events.EventNotification;

public class NotificationUtil {

    private static final String TAG = NotificationUtil.class.getSimpleName();

    private static NotificationCompat.Builder notificationBuilder;

    /**
     * The id for the upload notification. It differs from the push id 1, so an upload notification
     * and a push notification can be shown at the same time.
     */
    private static Integer notificationID = 100;

    public static void startNotification(Context ctx,EventNotification push) {

        long when = System.currentTimeMillis();

        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(
                ctx.NOTIFICATION_SERVICE);

        Intent resultIntent = new Intent(ctx, MainActivity.class);
        // The event is carried as the "action" extra, so MainActivity can act on it when the
        // notification is tapped.
        resultIntent.putExtra("action",push);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
        stackBuilder.addNextIntent(resultIntent);

        // The request code is the last three digits of the millisecond time, so it falls in 0 to
        // 999. Pushes posted within the same 1000-ms slot share a PendingIntent, and
        // FLAG_UPDATE_CURRENT swaps in the newer extras.
        int id = (int)(when % 1000L);

        PendingIntent contentIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(ctx)
        .setContentIntent(contentIntent)
        .setSmallIcon(R.drawable.ic_notification)
        .setContentTitle(ctx.getString(R.string.app_name))
        .setStyle(new NotificationCompat.BigTextStyle().bigText(push.getAlert()))
        .setContentText(push.getAlert())
        .setAutoCancel(true)
        .setWhen(when)
                .setDefaults(Notification.DEFAULT_ALL);

        mBuilder.setContentIntent(contentIntent);

        // A fixed id, so each push notification replaces the one already shown instead of
        // stacking.
        int mId = 1;
        mNotificationManager.notify(mId, mBuilder.build());
    }

    public static void updateUploadNotification(int progress,int total, int eventID){

        // The builder is created lazily and then kept across uploads. Later uploads reuse it and
        // only change its text and progress.
        if(notificationBuilder == null){
            showUploadNotification(eventID);
        }

        // -1 marks a failed upload. A progress value of 0, 0 with indeterminate false removes the
        // progress bar and leaves only the message.
        if(progress == -1){
            notificationBuilder.setContentText(GlobalContext.getString(
                    R.string.upload_notification_message_fail));
            notificationBuilder.setProgress(0, 0, false);

        } else if(total == progress){

            // Reached when progress equals total, for example 5 of 5. Here too the bar is removed
            // and the finish message is shown.
            notificationBuilder.setContentText(GlobalContext.getString(
                    R.string.upload_notification_message_finish));
            notificationBuilder.setProgress(0, 0, false);

        } else {
            notificationBuilder.setContentText(GlobalContext.getString(
                    R.string.upload_notification_message));
            // Example: 3 of 10 shows a bar at 30 percent.
            notificationBuilder.setProgress(total, progress, false);
        }

        // Posting again under the same id updates the existing notification in place.
        getNotificationManager().notify(notificationID, notificationBuilder.build());
    }

    public static void showUploadNotification(int eventID){

        // Creates the builder and sets the initial text only. Nothing is posted until
        // updateUploadNotification calls notify.
        notificationBuilder = new NotificationCompat.Builder(GlobalContext.getContext());

        notificationBuilder
                .setContentTitle(GlobalContext.getString(R.string.app_name))
                .setContentText(GlobalContext.getString(R.string.upload_notification_message))
                .setSmallIcon(R.drawable.ic_notification);
    }

    private static NotificationManager getNotificationManager() {
        return (NotificationManager) GlobalContext.getContext().getSystemService(
                Context.NOTIFICATION_SERVICE);
    }
}
