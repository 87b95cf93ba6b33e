package org.o2o.WorkIt.model.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * An id and a name: one entry of a drop-down list.
 */
public class _Base {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("selected")
    private boolean mSelected;

    public _Base(int id, String name) {
        mId = id;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public boolean isSelected() {
        return mSelected;
    }
}
