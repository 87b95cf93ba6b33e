/*
 * Lazily creates one shared controller instance and hands it out; the instance holds a field for
 * the app configuration response.
 */
package org.o2o.WorkIt.controllers;

import org.o2o.WorkIt.model.api.response.GetAppConfig;

public class LandingActivityController {

    private static LandingActivityController _self;

    private GetAppConfig appConfig;

    public static LandingActivityController getInstance() {
        if(_self == null)
            _self = new LandingActivityController();

        return _self;
    }

    public void getAppConfig(final Runnable onAsyncTaskEnd) {
    }

}
