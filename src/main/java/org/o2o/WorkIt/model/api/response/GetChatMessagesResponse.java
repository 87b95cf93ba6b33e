/*
 * The _Response envelope plus the messages array of Message entries; null when that key is
 * missing.
 */
package org.o2o.WorkIt.model.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.o2o.WorkIt.model.api.Message;

public class GetChatMessagesResponse
        extends _Response {

    @SerializedName("messages")
    private List<Message> mMessages;

    public List<Message> getMessages() {
        return mMessages;
    }
}
