/*
 * Holds one process-wide map from string labels to lists of parsed _Base items, reached through a
 * lazily created singleton.
 */
package org.o2o.WorkIt.store;

import java.util.HashMap;
import java.util.List;

import org.o2o.WorkIt.model.api.response._Base;

public class WorkitStore {

    /**
     * Each constant carries a lowercase label; JOB's is "position" and WORKPLACE's is
     * "department", so labels, not constant names, are the strings to match.
     */
    public enum ApiResponseFields {
        STATES("states"),
        DEPARTMENTS("departments"),
        EMPLOYMENTS("employments"),
        EMPLOYERS("employers"),
        POSITIONS("positions"),
        LANGUAGES("languages"),
		JOB("position"),
        WORK_LOCATION("work_location"),
        WORKPLACE("department");

        private String label;
        ApiResponseFields(String label) { this.label = label; }
        public String getLabel() {
            return label;
        }
    }

    private static WorkitStore workitStore;
    private static HashMap<String, List<? extends _Base>> apiResponseStore;

    /**
     * The map is created together with the singleton, so it exists once getInstance has run.
     */
    public static WorkitStore getInstance() {
        if (workitStore == null) {
            workitStore = new WorkitStore();
            apiResponseStore = new HashMap<>();
        }
        return workitStore;
    }

    /**
     * Returns the shared map itself, so entries put by one caller are seen by every other.
     */
    public HashMap<String, List<? extends _Base>> getApiResponseStore() {
        return apiResponseStore;
    }

}
