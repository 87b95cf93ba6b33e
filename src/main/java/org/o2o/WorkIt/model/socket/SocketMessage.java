/*
 * Base for socket messages such as MessageForUser, reading the question id, conversation id and
 * timestamp. Subclasses must call this constructor, so a missing key aborts their parsing too. The
 * conversation id is kept as text and the timestamp unparsed.
 */
package org.o2o.WorkIt.model.socket;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketMessage{
    private long mQuestionId;
    private String mConversationId;
    private String timestamp;
    public SocketMessage(JSONObject socketMessage) throws JSONException {
        this.mQuestionId = socketMessage.getLong("question_id");
        this.mConversationId = socketMessage.getString("conversation_id");
        this.timestamp = socketMessage.getString("timestamp");
    }

    public long getApiQuestionId() {
        return mQuestionId;
    }

    public String getSocketConversationId() {
        return mConversationId;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
