package org.o2o.WorkIt.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson the API models are read with. Dates come as "yyyy-MM-dd HH:mm:ss"; ISO-8601 is
 * read as well.
 */
public class GsonUtil {

    private static final Gson GSON = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    public static Gson getGson() {
        return GSON;
    }
}
