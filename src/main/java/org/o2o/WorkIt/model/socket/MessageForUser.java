/*
 * Builds a user-facing chat message from socket JSON. SocketMessage reads the shared question id,
 * conversation id and timestamp first, then this class reads the sender, the optional expert id,
 * the body and the expert display details. The superclass keys, "from" and "body" are required and
 * throw JSONException. The optional expert keys fall back to null or fixed defaults.
 */
package org.o2o.WorkIt.model.socket;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageForUser extends SocketMessage {

    private final String TAG = MessageForUser.class.getSimpleName();
    private String mFrom;
    private Long mExpertId;
    private List<String> mBody;
    private String expertName;
    private String expertImageUrl;

    public MessageForUser(JSONObject messageForUser) throws JSONException {
        super(messageForUser);
        mFrom = messageForUser.getString("from");
        try {
            // A missing or non-numeric "expert_id" is swallowed, leaving mExpertId null, which is
            // why it is a boxed Long.
            mExpertId = messageForUser.getLong("expert_id");
        } catch (JSONException e) {
            //do nothing , it means there were no expert assigned
        }
        mBody = new ArrayList<>();
        // Body may arrive as an array or as a single value, and either way it ends up as a list:
        // ["a","b"] gives two entries and "hi" gives one.
        Object _body = messageForUser.get("body");
        if (_body instanceof JSONArray) {
            JSONArray bodyArray = ((JSONArray) _body);
            for (int i = 0; i < bodyArray.length(); i++) {
                mBody.add(bodyArray.getString(i));
            }
        } else {
            // A non-array body is cast to String, so a numeric or object body throws
            // ClassCastException rather than JSONException.
            mBody.add((String) _body);
        }
        try {
            expertName = messageForUser.getString("expert_name");
        } catch (JSONException e) {
            Log.d(TAG, "json expection", e);
            // A missing "expert_name" yields a fixed bot name instead of null, so getExpertName
            // never returns null.
            expertName = "Assistant Bot";
        }

        try {
            expertImageUrl = messageForUser.getString("expert_image");
        } catch (JSONException e) {
            Log.d(TAG, "json expection", e);
            expertImageUrl = "https://avatars.example/default-profile-icon.jpg";
        }

        try {
            expertImageUrl = messageForUser.getString("expert_image");
        } catch (JSONException e) {
            Log.d(TAG, "json expection", e);
            expertImageUrl = "https://avatars.example/default-profile-icon.jpg";
        }
    }

    public String getFrom() {
        return mFrom;
    }

    public Long getExpertId() {
        return mExpertId;
    }

    public List<String> getBody() {
        return mBody;
    }

    public String getExpertName() {
        return expertName;
    }

    public String getExpertImageUrl() {

        return expertImageUrl;
    }

    /**
     * Replaces the URL read from JSON and returns this so calls can be chained.
     */
    public MessageForUser setExpertImageUrl(String expertImageUrl) {
        this.expertImageUrl = expertImageUrl;
        return this;
    }
}
