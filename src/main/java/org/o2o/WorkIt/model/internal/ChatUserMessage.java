/*
 * Value object for one chat line, holding its origin, a name, the text, a display timestamp, an
 * avatar image URL and a feedback flag. The constructors differ only in how the timestamp is set
 * and whether the feedback flag is given. The timestamp is kept as a String in every case. Name
 * and message are fixed after construction, while origin, image URL and feedback flag can be
 * changed later.
 */
package org.o2o.WorkIt.model.internal;

import java.util.Date;

import us.ixbebex.util.view.DateUtil;

public class ChatUserMessage {

// ------------------------------ FIELDS ------------------------------

    private ChatUserOrigin mOrigin;

    private String mName;
    private String mMessage;
    private String timeStamp;
    /**
     * Every instance starts with this fixed default avatar until setImageUrl replaces it.
     */
    private String imageUrl = "https://assets.example/avatars/default-profile-icon.jpg";
    private boolean hasUserFeedback = false;

// --------------------------- CONSTRUCTORS ---------------------------

    public ChatUserMessage( ChatUserOrigin origin,
                            String name,
                            String message ) {
        mOrigin = origin;
        mName = name;
        mMessage = message;
        // Stamps the message with DateUtil.getHumanReadableNow() when the object is created, not
        // when it is shown.
        timeStamp = DateUtil.getHumanReadableNow();
    }

    public ChatUserMessage(ChatUserOrigin origin,
                           String name,
                           String message,
                           boolean _hasUserFeedback) {
        mOrigin = origin;
        mName = name;
        mMessage = message;
        timeStamp = DateUtil.getHumanReadableNow();
        hasUserFeedback = _hasUserFeedback;
    }

    /**
     * Stores the given timestamp string as is, and the feedback flag stays at its default of
     * false.
     */
    public ChatUserMessage( ChatUserOrigin origin,
                            String name,
                            String message,
                            String timeStamp) {
        mOrigin = origin;
        mName = name;
        mMessage = message;
        this.timeStamp = timeStamp;
    }

    public ChatUserMessage(ChatUserOrigin origin,
                           String name,
                           String message,
                           String timeStamp,
                           boolean _hasUserFeedback)
    {
        mOrigin = origin;
        mName = name;
        mMessage = message;
        this.timeStamp = timeStamp;
        hasUserFeedback = _hasUserFeedback;
    }

    public ChatUserMessage(ChatUserOrigin origin,
                           String name,
                           String message,
                           Date timeStamp,
                           boolean _hasUserFeedback
                )
    {
        mOrigin = origin;
        mName = name;
        mMessage = message;
        // Stores the fixed default pattern of Date.toString rather than a locale-aware format. A
        // null Date throws NullPointerException here.
        this.timeStamp = timeStamp.toString();
        hasUserFeedback = _hasUserFeedback;
    }

// --------------------- GETTER / SETTER METHODS ---------------------

    public ChatUserOrigin getOrigin() {
        return mOrigin;
    }

    /**
     * Origin is the only one of the three identity fields with a setter, so a line can change
     * origin without being rebuilt.
     */
    public void setmOrigin( ChatUserOrigin origin ) {
        mOrigin = origin;
    }

    public String getName() {
        return mName;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public boolean isHasUserFeedback() {
        return hasUserFeedback;
    }

    public void setHasUserFeedback(boolean hasUserFeedback) {
        this.hasUserFeedback = hasUserFeedback;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns this so the call can be chained right after a constructor.
     */
    public ChatUserMessage setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

// -------------------------- ENUMERATIONS --------------------------

    public enum ChatUserOrigin {
            You,
            Expert,
            Watson,
            Closed,
            Watson_and_You,
            You_Typing
    }
}
