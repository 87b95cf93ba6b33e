/*
 * Plain holder pairing a chat room fragment with a Chat, a timestamp and a height; only the height
 * can be set, and only the room can be both set and read back.
 */
package org.o2o.WorkIt.view.MultiChat;

public class MultiChatItem {

    private String timestamp;
    private int height;

    public void setHeight(int height) {
        this.height = height;
    }

    public MultithreadChatRoom getMultithreadChatRoom() {
        return multithreadChatRoom;
    }

    public void setMultithreadChatRoom(MultithreadChatRoom multithreadChatRoom) {
        this.multithreadChatRoom = multithreadChatRoom;
    }

    private MultithreadChatRoom multithreadChatRoom;

    private Chat chat;

}
