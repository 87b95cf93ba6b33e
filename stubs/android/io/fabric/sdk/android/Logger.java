// Stand-in for Fabric's logger (part of the crash reporting SDK, which can't be had here): writes to Logcat.
package io.fabric.sdk.android;

import android.util.Log;

public class Logger {

    public void d(String tag, String msg, Throwable throwable) {
        Log.d(tag, msg, throwable);
    }
}
