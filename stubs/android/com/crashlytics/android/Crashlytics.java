// Stand-in for Crashlytics crash reporting (a hosted service that can't be had here): the kit handed to
// Fabric.with, whose logged exceptions go to Logcat instead of a crash report server.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logged exception", throwable);
    }
}
