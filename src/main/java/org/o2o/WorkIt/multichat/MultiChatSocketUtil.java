/*
 * Lazily created singleton: getInstance constructs the instance and calls init on the first
 * request, then returns that same object on later calls.
 */
package org.o2o.WorkIt.multichat;

import org.o2o.WorkIt.util.SocketUserUtil;

public class MultiChatSocketUtil{

    private final String TAG = MultiChatSocketUtil.class.getSimpleName();
    private static MultiChatSocketUtil _instance;
    private SocketUserUtil socketUserUtil;

    public static MultiChatSocketUtil getInstance() {
        if(_instance == null){
            _instance = new MultiChatSocketUtil();
            _instance.init();
        }
        return _instance;
    }

    private void init() {

    }

    public void setupIncomingMessageHandler() {

    }
}
