/*
 * Maps the "news" JSON array to NewsItem objects, and getNews returns the stored list as is, which
 * is null when the key was absent.
 */
package org.o2o.WorkIt.model.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.o2o.WorkIt.model.api.NewsItem;

public class GetNewsResponse
        extends _Response {

    @SerializedName("news")
    private List<NewsItem> mNews;

    public List<NewsItem> getNews() {
        return mNews;
    }

}
