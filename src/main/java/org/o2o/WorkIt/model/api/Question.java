/*
 * Model of a user's question and its conversation. It holds ids for the API record, the socket
 * conversation and the chatroom, along with status, timestamps, messages, author, an optional
 * primary tag and flags for feedback and privacy. Gson fills it from JSON. The m-prefixed setters
 * and setPrimaryTag, setIsPrivate and setHasUserFeedback return this, so a local copy can be built
 * or patched in one chain. Two display helpers turn primaryTag and status into a tag name and a
 * label, and getUser never returns a null author.
 */
package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Question
{

    @SerializedName("chatroom_id")
    private long chatroomId;

    @SerializedName("created_ago")
    private String createdAgo;

    @SerializedName("id")
    private long mApiQuestionId;
    @SerializedName("watson_id")
    private String mSocketConversationId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("status")
    private String mStatus;

    /**
     * Status strings that are compared against mStatus; getHumanReadableTagName uses NEW.
     */
    public class Status {
        public static final String NEW = "new";
        public static final String DONE = "done";
    }

    @SerializedName("created_on")
    private Date mCreatedOn;
    @SerializedName("updated_on")
    private Date mUpdatedOn;
    @SerializedName("is_starred_by_user")
    private boolean mIsStarredByUser;
    @SerializedName(value = "messages")
    private List<Message> mMessages;
    @SerializedName("user")
    private User mUser;
    /**
     * Package-private and optional; when it is null, both display helpers take their In Progress
     * branch.
     */
    @SerializedName("primary_tag")
    PrimaryTag primaryTag;

    /**
     * Kept as a String rather than a boolean, so callers compare text themselves.
     */
    @SerializedName("is_private")
    String isPrivate;

    @SerializedName("namespace")
    private String namespace;

    /**
     * A String, not a number; parse it before doing any arithmetic.
     */
    @SerializedName("num_messages")
    private String numMessages;

    @SerializedName("has_user_feedback")
    private boolean hasUserFeedback;

    public long getApiQuestionId() {
        return mApiQuestionId;
    }

    public String getSocketConversationId() {
        return mSocketConversationId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getStatus() {
        return mStatus;
    }

    /**
     * The first time the author is missing, this creates an empty User and stores it. The method
     * therefore never returns null, later calls return that same instance, and the placeholder's
     * id reads as 0.
     */
    public User getUser() {
        if (mUser == null) mUser = new User();
        return mUser;
    }

    public Date getCreatedOn() {
        return mCreatedOn;
    }


    public Date getUpdatedOn() {
        return mUpdatedOn;
    }

    public boolean isStarredByCurrentUser() {
        return mIsStarredByUser;
    }

    public String getCreatedAgo() {
        return createdAgo;
    }

    public void setCreatedAgo(String createdAgo) {
        this.createdAgo = createdAgo;
    }

    public long getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(long chatroomId) {
        this.chatroomId = chatroomId;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getNumMessages() {
        return numMessages;
    }

    public boolean hasUserFeedback() {
        return hasUserFeedback;
    }

    public Question setHasUserFeedback(boolean hasUserFeedback) {
        this.hasUserFeedback = hasUserFeedback;
        return this;
    }

    /**
     * Null when the JSON has no messages key.
     */
    public List<Message> getmMessages() {
        return mMessages;
    }

    public PrimaryTag getPrimaryTag() {
        return primaryTag;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public Question setmApiQuestionId(long mApiQuestionId) {
        this.mApiQuestionId = mApiQuestionId;
        return this;
    }

    public Question setmSocketConversationId(String mSocketConversationId) {
        this.mSocketConversationId = mSocketConversationId;
        return this;
    }

    public Question setmStatus(String mStatus) {
        this.mStatus = mStatus;
        return this;
    }

    public Question setmCreatedOn(Date mCreatedOn) {
        this.mCreatedOn = mCreatedOn;
        return this;
    }

    public Question setmUpdatedOn(Date mUpdatedOn) {
        this.mUpdatedOn = mUpdatedOn;
        return this;
    }

    public Question setmMessages(List<Message> mMessages) {
        this.mMessages = mMessages;
        return this;
    }

    public Question setPrimaryTag(PrimaryTag primaryTag) {
        this.primaryTag = primaryTag;
        return this;
    }

    public Question setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
        return this;
    }

    /**
     * Without a primary tag, every status gives "In Progress", including null, "new" and "in
     * progress". The null check runs first, so equals is never called on null. With a tag, the
     * tag's name is returned unchanged.
     */
    public String getHumanReadableTagName() {
        if (this.primaryTag == null) {
            if (this.getStatus() == null) {
                return "In Progress";
            } else if (this.getStatus().equals(Status.NEW)) {
                return "In Progress";
            } else if (this.getStatus().equals("in progress")) {
                return "In Progress";
            } else {
                return "In Progress";
            }
        }

        return this.primaryTag.getName();
    }

    /**
     * Takes the same branches as getHumanReadableTagName, but a tag named Payroll gives "Archived
     * in Payroll"; untagged questions still read "In Progress".
     */
    public String getHumanReadableTagNameLabel() {
        if (this.primaryTag == null) {
            if (this.getStatus() == null) {
                return "In Progress";
            } else if (this.getStatus().equals(Status.NEW)) {
                return "In Progress";
            } else if (this.getStatus().equals("in progress")) {
                return "In Progress";
            } else {
                return "In Progress";
            }
        }

        return "Archived in " + this.primaryTag.getName();
    }

}
