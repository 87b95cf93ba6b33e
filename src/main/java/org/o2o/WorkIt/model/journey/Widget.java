/*
 * Journey widget entry that combines an App, a Widget_ object under the "widget" key and a "type"
 * string. Each field has a plain getter and setter.
 */
package org.o2o.WorkIt.model.journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Widget {

    /**
     * Each field is null when its key is absent from the JSON.
     */
    @SerializedName("app")
    @Expose
    private App app;
    @SerializedName("widget")
    @Expose
    private Widget_ widget;
    @SerializedName("type")
    @Expose
    private String type;

    public App getApp() {
        return app;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public Widget_ getWidget() {
        return widget;
    }

    public void setWidget(Widget_ widget) {
        this.widget = widget;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
