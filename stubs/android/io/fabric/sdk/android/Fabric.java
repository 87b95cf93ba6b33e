// Stand-in for Fabric (the crash reporting SDK's entry point, a hosted service that can't be had here):
// it starts nothing and logs to Logcat.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static final String TAG = "Fabric";
    private static final Logger logger = new Logger();

    public static void with(Context context, Object... kits) {
        Log.i(TAG, "started with " + kits.length + " kit(s), reporting to Logcat");
    }

    public static Logger getLogger() {
        return logger;
    }
}
