/*
 * Gson reads the tag's name; null when the key is missing.
 */
package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

public class PrimaryTag {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
