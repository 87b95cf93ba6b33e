package org.o2o.WorkIt.model.api.response;

import com.google.gson.annotations.SerializedName;

import org.o2o.WorkIt.model.api.Error;

/**
 * The envelope every API reply carries: "status" is "1" for success and "0" for failure, with
 * "message" saying why. Subclasses add their own keys and must not repeat these four.
 */
public class _Response {

    @SerializedName("status")
    private String mStatus;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("error")
    private Error mError;

    @SerializedName("version")
    private float mVersion;

    public String getStatus() {
        return mStatus;
    }

    public String getmStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public Error getError() {
        return mError;
    }

    public float getVersion() {
        return mVersion;
    }
}
