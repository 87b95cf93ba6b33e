// Stand-in for Firebase's FirebaseInstanceIdService (push registration, which can't be had here; the
// served Firebase versions no longer have this class): a Service whose onTokenRefresh a subclass overrides.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
