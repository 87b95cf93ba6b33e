package org.o2o.WorkIt.model.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * An id and a name: one entry of a suggestion list.
 */
public class _Item {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
