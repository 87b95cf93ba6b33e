/*
 * The _Response envelope plus the chats array of Chat entries, null when that key is absent.
 */
package org.o2o.WorkIt.model.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.o2o.WorkIt.model.api.Chat;

public class GetChatListResponse
        extends _Response {

    @SerializedName("chats")
    private List<Chat> mChats;

    public List<Chat> getChats() {
        return mChats;
    }
}
