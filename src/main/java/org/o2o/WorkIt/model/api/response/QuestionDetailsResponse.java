/*
 * Pairs the "question" object with its "messages" list from one reply. Both getters return the
 * parsed values as stored, which are null when a key is missing.
 */
package org.o2o.WorkIt.model.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.o2o.WorkIt.model.api.Message;
import org.o2o.WorkIt.model.api.QuestionDetails;

public class QuestionDetailsResponse
        extends _Response {

    @SerializedName("question")
    private QuestionDetails mQuestionDetails;

    @SerializedName("messages")
    private List<Message> mMessages;

    public QuestionDetails getQuestion() {
        return mQuestionDetails;
    }

    public List<Message> getMessages() {
        return mMessages;
    }

}
