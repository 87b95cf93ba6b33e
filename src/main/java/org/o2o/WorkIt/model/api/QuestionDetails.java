/*
 * Extends Question with the assigned expert and an Answer, which Gson fills along with the
 * inherited fields.
 */
package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

public class QuestionDetails extends Question
{
    @SerializedName("expert")
    private User mExpert;
    @SerializedName("answer")
    private Answer mAnswer;



    public User getExpert()
    {
        return mExpert;
    }


    public Answer getAnswer()
    {
        return mAnswer;
    }
}
