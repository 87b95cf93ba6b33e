package org.o2o.WorkIt.features.chatroom;

import org.o2o.WorkIt.BuildConfig;

public class ChatRoom {

    /**
     * Returns the chat room for this build; the "local21" flavor gets ChatRoomLocal21.
     */
    public static ChatRoomInterface getRoom() {

        // the app variant is fixed at build time
        return BuildConfig.FLAVOR.equals("local21") ? new ChatRoomLocal21() : new ChatRoomWorkit();
    }


}
