/*
 * Parses a new-conversation socket event into conversation and user ids plus the earlier messages.
 * Each history entry becomes a Route, kept in array order. Every key is required, and a missing
 * "history" array or a malformed entry makes the constructor throw JSONException.
 */
package org.o2o.WorkIt.model.socket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewConversation {

    private long mConversationId;
    private long mUserId;
    private List<Route> mHistory;

    public NewConversation(JSONObject newConversation) throws JSONException {
        mConversationId = newConversation.getLong("conversation_id");
        mUserId = newConversation.getLong("user_id");
        mHistory = new ArrayList<>();
        JSONArray historyArray = newConversation.getJSONArray("history");
        for (int i = 0; i < historyArray.length(); i++) {
            // An empty history array leaves an empty list, never null.
            mHistory.add(new Route(historyArray.getJSONObject(i)));
        }
    }

    public long getConversationId() {
        return mConversationId;
    }

    public long getUserId() {
        return mUserId;
    }

    /**
     * Returns the internal list itself, so changes a caller makes to it show up here.
     */
    public List<Route> getHistory() {
        return mHistory;
    }
}
