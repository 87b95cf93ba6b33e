/*
 * One conversation history entry holding sender and body text; both keys are required, and a
 * missing one throws JSONException.
 */
package org.o2o.WorkIt.model.socket;

import org.json.JSONException;
import org.json.JSONObject;

public class Route {
    private String mFrom;
    private String mBody;

    public Route(JSONObject from) throws JSONException {
        mFrom = from.getString("from");
        mBody = from.getString("body");
    }

    public String getBody() {
        return mBody;
    }

    public String getFrom() {
        return mFrom;
    }
}
