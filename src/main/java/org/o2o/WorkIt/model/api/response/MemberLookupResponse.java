/*
 * Reads a lookup id, a redirect target and an unread-message count from the reply, each with a
 * plain getter and setter.
 */
package org.o2o.WorkIt.model.api.response;

import com.google.gson.annotations.SerializedName;

public class MemberLookupResponse
    extends _Response {
    /**
     * These fields are package-private. A missing "lookup_id" or "unread_user_messages" key leaves
     * 0, while a missing "redirect_to" leaves null.
     */
    @SerializedName( "lookup_id")
    int lookupId;
    @SerializedName( "redirect_to")
    String redirectTo;

    @SerializedName("unread_user_messages")
    int unreadUserMessages;

    public int getUnreadUserMessages() {
        return unreadUserMessages;
    }

    public void setUnreadUserMessages(int unreadUserMessages) {
        this.unreadUserMessages = unreadUserMessages;
    }

    public int getLookupId() {
        return lookupId;
    }

    public void setLookupId(int lookupId) {
        this.lookupId = lookupId;
    }

    public String getRedirectTo() {
        return redirectTo;
    }

    public void setRedirectTo(String redirectTo) {
        this.redirectTo = redirectTo;
    }
}
