/*
 * Creates the app's single notification channel and posts notifications on it, each of which opens
 * an activity when tapped. On API 26 and later, createNotificationChannel has to run before
 * showNotification, since the builder targets that channel id.
 */
package org.o2o.WorkIt.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.activity.MainActivity;

public class NotificationsUtil {
    /**
     * Channel creation and the builder both use this id, so the two must stay the same.
     */
    public static final String PLAIN_NOTIFICATION_CHANNEL_ID = "Plain Notifications";

    public static void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(PLAIN_NOTIFICATION_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static void showNotification(String title, String body, Intent intent, Context context) {
        // The millisecond clock truncated to int gives a near-unique id. It serves as both the
        // notification id and the PendingIntent request code, so new notifications do not replace
        // older ones and FLAG_UPDATE_CURRENT does not overwrite an earlier intent.
        int id = (int) System.currentTimeMillis();

        PendingIntent pendingIntent;
        // A null intent opens MainActivity on the notifications menu item.
        if (intent == null) {
            pendingIntent = PendingIntent.getActivity(context, id, MainActivity.newNavigateIntent(R.id.menu_main_notifications, context), PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // BigTextStyle shows the full body when the notification is expanded; on API 26 and later
        // the channel's settings take the place of the vibration and light values set here.
        Notification notification = new NotificationCompat.Builder(context, PLAIN_NOTIFICATION_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000, 1000, 1000})
                .setLights(Color.BLUE, 3000, 3000)
                .build();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(id, notification);
    }


}
