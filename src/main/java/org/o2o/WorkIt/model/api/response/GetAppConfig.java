/*
 * The _Response envelope plus the app object; getApp is null when absent.
 */
package org.o2o.WorkIt.model.api.response;

import com.google.gson.annotations.SerializedName;

import org.o2o.WorkIt.model.api.App;

public class GetAppConfig
        extends _Response {

    @SerializedName("app")
    private App mApp;

    public App getApp() {
        return mApp;
    }
}
