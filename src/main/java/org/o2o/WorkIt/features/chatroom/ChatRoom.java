package org.o2o.WorkIt.features.chatroom;

public class ChatRoom {

    /**
     * Returns the chat room for this build; as written, always ChatRoomLocal21.
     */
    public static ChatRoomInterface getRoom() {

        // the app variant is fixed at build time
        return "local21".equals("local21") ? new ChatRoomLocal21() : new ChatRoomWorkit();
    }


}
