/*
 * Holds a page of Topic objects and its "pagination" block, both read-only and null when absent.
 */
package org.o2o.WorkIt.model.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.o2o.WorkIt.model.api.Pagination;
import org.o2o.WorkIt.model.api.Topic;

public class GetTagsResponse
        extends _Response {

    @SerializedName("topics")
    private List<Topic> mTopics;

    @SerializedName("pagination")
    private Pagination pagination;

    /**
     * Returns the list parsed from the "topics" key, so tags and topics are the same data here.
     */
    public List<Topic> getTags() {
        return mTopics;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
