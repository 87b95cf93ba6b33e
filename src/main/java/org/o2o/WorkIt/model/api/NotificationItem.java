package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * One notification of the list. "type" tells what a tap opens: "url" its external_url, "answer"
 * the chat of its question.
 */
public class NotificationItem {

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("sent_ago")
    private String sentAgo;

    @SerializedName("type")
    private String type;

    @SerializedName("external_url")
    private String externalUrl;

    @SerializedName("question")
    private Question question;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getSentAgo() {
        return sentAgo;
    }

    public String getType() {
        return type;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public Question getQuestion() {
        return question;
    }
}
