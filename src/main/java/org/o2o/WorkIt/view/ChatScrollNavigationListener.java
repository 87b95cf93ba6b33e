/*
 * Returns true from onDown, so a GestureDetector using it follows each whole gesture.
 */
package org.o2o.WorkIt.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class ChatScrollNavigationListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onDown(MotionEvent e) {

        return true;
    }
}
