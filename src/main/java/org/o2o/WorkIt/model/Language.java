/*
 * Language option holding the id and name kept by _Base, plus a short code read from the JSON key
 * short_code.
 */
package org.o2o.WorkIt.model;

import com.google.gson.annotations.SerializedName;

import org.o2o.WorkIt.model.api.response._Base;

public class Language extends _Base {

    public Language(int id, String name) {
        super(id, name);
    }

    /**
     * Package-private; Gson fills it by reflection whatever its access.
     */
    @SerializedName("short_code")
    String shortCode;

    public String getShortCode() {
        return this.shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

}
