/*
 * Reads only the "unread_user_messages" count. As an int it is 0 when the reply omits the key.
 */
package org.o2o.WorkIt.model.api.response;

import com.google.gson.annotations.SerializedName;

public class UserRequestPinResponse
        extends _Response {

    @SerializedName("unread_user_messages")
    int unreadMessages;

    public int getUnreadMessages() {
        return unreadMessages;
    }

    public void setUnreadMessages(int unreadMessages) {
        this.unreadMessages = unreadMessages;
    }
}
