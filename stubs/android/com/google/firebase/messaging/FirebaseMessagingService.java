// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (a push service that can't be had here):
// a Service whose onMessageReceived a subclass overrides; messages are handed to it directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
