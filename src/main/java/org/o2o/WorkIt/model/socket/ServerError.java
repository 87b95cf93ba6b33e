/*
 * Parses an error event from the socket into the event name, a numeric code and a message. All
 * three keys are required, so a missing one throws JSONException from the constructor.
 */
package org.o2o.WorkIt.model.socket;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerError {
    private String mEvent;
    private int mCode;
    private String mMessage;

    public ServerError(JSONObject error) throws JSONException {
        mEvent = error.getString("event");
        mCode = error.getInt("code");
        mMessage = error.getString("message");
    }

    public String getEvent() {
        return mEvent;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
