/*
 * Holds a single "meta_key" string from journey JSON, with a plain getter and setter. It is null
 * when the key is absent.
 */
package org.o2o.WorkIt.model.journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class App {

    @SerializedName("meta_key")
    @Expose
    private String metaKey;

    public String getMetaKey() {
        return metaKey;
    }

    public void setMetaKey(String metaKey) {
        this.metaKey = metaKey;
    }

}
