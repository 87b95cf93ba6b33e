/*
 * Holds no state; its constructor accepts a Context and does nothing with it.
 */
package org.o2o.WorkIt.fragment.DestructuredQ2Chat;

import android.content.Context;

public class Q2ChatController {

    public Q2ChatController(Context context) {
    }
}
