package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * Paging data of a list reply.
 */
public class Pagination {

    /**
     * A JSON number (read as a Double) while more pages remain, null or false on the last one.
     */
    @SerializedName("next_page")
    private Object nextPage;

    @SerializedName("current_page")
    private int currentPage;

    public Object getNextPage() {
        return nextPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
