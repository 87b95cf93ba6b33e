/*
 * Lazily created singleton that writes the app config's toString() text to a JSON file in the app
 * cache directory. Reading back always yields null, and shouldReFetch always answers true.
 */
package org.o2o.WorkIt.features.caching;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.o2o.WorkIt.WorkItApplication;
import org.o2o.WorkIt.model.api.response.GetAppConfig;

public class AppConfigCachingUtil {

    private static AppConfigCachingUtil _self;

    private final String fileName = "org.workitapp.ufcw21".concat("_app_config");

    public static AppConfigCachingUtil getInstance() {

        if (_self == null) _self = new AppConfigCachingUtil();
        return _self;
    }

    public void cache(GetAppConfig appConfig) {
        try {
            // FileWriter without append truncates, so each call replaces the previous file; an
            // IOException is printed and swallowed.
            File file = new File(WorkItApplication.getContext().getCacheDir(), fileName + ".json");
            Writer output = new BufferedWriter(new FileWriter(file));
            output.write(appConfig.toString());
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public GetAppConfig getCache() {
        return null;


    }

    public boolean shouldReFetch() {
        return true;
    }
}
