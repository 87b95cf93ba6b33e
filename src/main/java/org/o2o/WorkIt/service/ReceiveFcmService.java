/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications, choosing what a
 * tap opens from the message's "type" entry. onMessageReceived logs every data pair and then
 * routes by type. "answer" becomes a conversation notification, "plain" a notification with a null
 * destination intent, and "url" one whose tap opens the "external_url" link with ACTION_VIEW. All
 * three routed cases end in NotificationsUtil.showNotification. The two private showNotification
 * builders post straight through the system notification managers instead.
 */
package org.o2o.WorkIt.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.util.NotificationsUtil;
import org.o2o.WorkIt.util.SecurePreferenceUtil;

public class ReceiveFcmService extends FirebaseMessagingService {

    private final String TAG = ReceiveFcmService.class.getSimpleName();

    //NotificationChannelIds
    public static final String PLAIN_NOTIFICATION_CHANNEL_ID = "Plain Notifications";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Only the data payload is read; a notification payload on the same message plays no part
        // in routing.
        Map<String, String> data = remoteMessage.getData();
        String type;

        Log.d(TAG, "notification rcvd :");

        for (String key: data.keySet()) {
            Log.d(TAG, key + ", " + data.get(key));
        }

        // A message without a "type" key, or with a type other than the three cases below, is only
        // logged and produces no notification.
        if (data.containsKey("type")) {
            type = data.get("type");

            switch(type) {
                case "answer":
                    onQuestionMessageReceived(data);
                    break;
                case "plain":
                    NotificationsUtil.showNotification(data.get("title"), data.get("message"), null, getApplicationContext());
                    break;
                case "url":
                    onExternalUrlReceived(data);
                    break;
            }
        }
    }

    private void onQuestionMessageReceived(Map<String, String> data) {
        // question_id must be present and a decimal number, since Long.parseLong throws
        // NumberFormatException on null or non-numeric text, and no notification is shown then.
        long questionId = Long.parseLong(data.get("question_id"));
        String conversationId = data.get("conversation_id");
        String message = data.get("message");
        String title = data.get("title");
        Log.d(TAG, "is chat Open : "+SecurePreferenceUtil.isChatOpen(getBaseContext()));
        // While SecurePreferenceUtil reports the chat as open, no notification is posted for the
        // answer; the message is only logged.
        if (!SecurePreferenceUtil.isChatOpen(getBaseContext())) {
            showQuestionNotification(title, message, questionId, conversationId, this);
        }
    }

    /**
     * Public and static, so it needs only a Context and no running service instance; the tap
     * intent from MainActivity.newConversationIntent carries the title, question id and
     * conversation id.
     */
    public static void showQuestionNotification(String title, String message, long questionId, String conversationId, Context context) {
        NotificationsUtil.showNotification(title, message, MainActivity.newConversationIntent(title, questionId, conversationId, context), context);
    }

    private void onNewsMessageReceived(Map<String, String> data) {
        String message = data.get("message");
        String url = data.get("url");
        Intent destinationIntent = url != null ? new Intent(Intent.ACTION_VIEW, Uri.parse(url)) : MainActivity.newNavigateIntent(R.id.menu_main_news, this);
        showNotification(message, null, destinationIntent, this);
    }

    private void onExternalUrlReceived(Map<String, String> data) {
        String title = data.get("title");
        String message = data.get("message");
        String url = data.get("external_url");
        NotificationsUtil.showNotification(title, message, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), this);
    }

    private static void showNotification(String title, String text, Intent destinationIntent, Context receivingContext) {
        // The millisecond clock, narrowed to int, serves as both the notification id and the
        // PendingIntent request code. Each post therefore gets its own entry and its own
        // PendingIntent, instead of FLAG_UPDATE_CURRENT rewriting an earlier one's extras.
        int notificationId = (int) System.currentTimeMillis();
        PendingIntent pending = PendingIntent.getActivity(receivingContext, notificationId, destinationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The vibration pattern alternates 1000 ms off and 1000 ms on, and the blue light blinks
        // 3000 ms on and 3000 ms off; this builder is given no channel id.
        Notification.Builder notificationBuilder = new Notification.Builder(receivingContext)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000, 1000, 1000})
                .setLights(Color.BLUE, 3000, 3000);

        Notification notification = notificationBuilder.build();
        NotificationManager manager = (NotificationManager) receivingContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);
    }

    private static void showNotification(String title, String text, Context receivingContext) {
        int notificationId = (int)System.currentTimeMillis();
        PendingIntent pending = PendingIntent.getActivity(receivingContext, notificationId, MainActivity.newNavigateIntent(R.id.menu_main_notifications, receivingContext), PendingIntent.FLAG_UPDATE_CURRENT);
        // Works like the builder above but uses NotificationCompat on
        // PLAIN_NOTIFICATION_CHANNEL_ID. BigTextStyle lets long text expand instead of being cut
        // to one line, and a tap navigates MainActivity to the notifications menu item.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(receivingContext, PLAIN_NOTIFICATION_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000, 1000, 1000})
                .setLights(Color.BLUE, 3000, 3000)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        Notification notification = notificationBuilder.build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(receivingContext);
        notificationManager.notify(notificationId, notification);
    }
}
