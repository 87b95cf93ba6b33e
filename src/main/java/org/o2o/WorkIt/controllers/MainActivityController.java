package org.o2o.WorkIt.controllers;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the main screen's question filter: the values the topic filter journey chose, sent as
 * they are to question-filter/. Never null, since Retrofit refuses a null field map.
 */
public class MainActivityController {

    private Map<String, String> filterParameters = new HashMap<>();

    public Map<String, String> getFilterParameters() {
        return filterParameters;
    }

    public void setFilterParameters(Map<String, String> filterParameters) {
        this.filterParameters = filterParameters == null ? new HashMap<String, String>() : filterParameters;
    }
}
