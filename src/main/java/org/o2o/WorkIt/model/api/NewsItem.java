/*
 * Read-only news entry with an id, title and content; getId returns mApiQuestionId, which Gson
 * fills from the id key.
 */
package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

public class NewsItem
{
    @SerializedName("id")
    private long mApiQuestionId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("content")
    private String mContent;


    public long getId()
    {
        return mApiQuestionId;
    }


    public String getTitle()
    {
        return mTitle;
    }


    public String getContent()
    {
        return mContent;
    }
}
