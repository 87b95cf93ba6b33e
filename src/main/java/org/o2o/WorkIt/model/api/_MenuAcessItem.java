package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * One menu entry of the app config and whether this kind of user may use it.
 */
public class _MenuAcessItem {

    @SerializedName("item")
    private String item;

    @SerializedName("access")
    private boolean access;

    public String getItem() {
        return item;
    }

    public boolean isAccess() {
        return access;
    }
}
