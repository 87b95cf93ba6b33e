/*
 * Read-only Gson model of an answered question: the question text, the plain and formatted answer,
 * two timestamps, an image reference, related questions and the answering user. It has only
 * getters, so its values come only from deserialization. Keys missing from the JSON leave object
 * fields null and the id at 0.
 */
package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Answer
{
    @SerializedName("id")
    private long mId;
    @SerializedName("question")
    private String mQuestion;
    @SerializedName("answer")
    private String mAnswer;
    @SerializedName("formatted_answer")
    private String mFormattedAnswer;
    @SerializedName("asked_on")
    private Date mAskedOn;
    @SerializedName("updated")
    private Date mUpdated;
    @SerializedName("image")
    private String imageURL;
    /**
     * Null, not an empty list, when related_questions is absent.
     */
    @SerializedName("related_questions")
    private List<RelatedQuestion> mRelatedQuestions;
    @SerializedName("answered_by")
    private User mAnsweredBy;


    public long getId()
    {
        return mId;
    }


    public String getQuestion()
    {
        return mQuestion;
    }


    public String getAnswer()
    {
        return mAnswer;
    }


    public String getFormattedAnswer()
    {
        return mFormattedAnswer;
    }


    public Date getAskedOn()
    {
        return mAskedOn;
    }


    public Date getUpdated()
    {
        return mUpdated;
    }


    public List<RelatedQuestion> getRelatedQuestions()
    {
        return mRelatedQuestions;
    }


    public User getAnsweredBy()
    {
        return mAnsweredBy;
    }


    public String getImageURL() {
        return imageURL;
    }

}
