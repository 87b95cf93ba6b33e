/*
 * Gson fills one FAQ entry; each field stays null when its key is missing.
 */
package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

public class Faq {

    @SerializedName("question")
    private String question;

    /**
     * HTML text.
     */
    @SerializedName("answer")
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
