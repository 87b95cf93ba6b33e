/*
 * Read-only reference to another question, giving its id and text as listed inside an Answer.
 */
package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

public class RelatedQuestion
{
    @SerializedName("id")
    private long mId;
    @SerializedName("question")
    private String mQuestion;


    public long getId()
    {
        return mId;
    }


    public String getQuestion()
    {
        return mQuestion;
    }
}
