package org.o2o.WorkIt.features.multichat.utils;

import android.view.View;

public class MultiChatViewUtils {

    private static final long CLICK_DISABLED_MS = 400;

    /**
     * Makes the view ignore clicks for a moment, so the tap that just showed it does not click it
     * too, then lets it take clicks again.
     */
    public static void momentarilyDisableClick(final View view) {
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, CLICK_DISABLED_MS);
    }
}
