/*
 * Reads a conversation id and message body from a socket JSON object. getLong and getString throw
 * JSONException when either key is missing, so a half-filled object is never returned.
 */
package org.o2o.WorkIt.model.socket;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageForExpert {
    private long mConversationId;
    private String mBody;

    public MessageForExpert(JSONObject messageForExpert) throws JSONException {
        mConversationId = messageForExpert.getLong("conversation_id");
        mBody = messageForExpert.getString("body");
    }

    public long getConversationId() {
        return mConversationId;
    }

    public String getBody() {
        return mBody;
    }
}
