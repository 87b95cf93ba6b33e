/*
 * Chat message model holding its sender, text, id, send time and a separate sent_ago text. The
 * m-prefixed setters return this, so a message can be built in one chain, for example new
 * Message().setmId(1).setmMessage(text). setSentAgo returns nothing and cannot be chained.
 */
package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Message
{

    @SerializedName("user")
    private User mUser;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("id")
    private long mId;
    @SerializedName("sent_on")
    private Date mSentOn;

    /**
     * Stored as given; it is not computed from mSentOn.
     */
    @SerializedName("sent_ago")
    private String sentAgo;

    public Message() {

    }

    public long getId()
    {
        return mId;
    }


    public String getMessage()
    {
        return mMessage;
    }


    public Date getSentOn()
    {
        return mSentOn;
    }


    public User getUser()
    {
        return mUser;
    }

    public Message setmId(long mId) {
        this.mId = mId;
        return this;
    }

    public Message setmMessage(String mMessage) {
        this.mMessage = mMessage;
        return this;
    }

    public Message setmSentOn(Date mSentOn) {
        this.mSentOn = mSentOn;
        return this;
    }

    public Message setmUser(User mUser) {
        this.mUser = mUser;
        return this;
    }

    public String getSentAgo() {
        return sentAgo;
    }

    public void setSentAgo(String sentAgo) {
        this.sentAgo = sentAgo;
    }
}
