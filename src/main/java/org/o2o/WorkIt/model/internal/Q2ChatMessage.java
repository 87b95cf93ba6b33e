package org.o2o.WorkIt.model.internal;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One chatroom message, read by Gson from the "messages" of chat-messages/ and built from the
 * JSONObject of a socket "message" event: both have the same keys. A body starting with "[IMG]"
 * is an image link.
 */
public class Q2ChatMessage {

    @SerializedName("message")
    private String message;

    @SerializedName("sent_on")
    private String sentOn;

    @SerializedName("user")
    private User user;

    public Q2ChatMessage(JSONObject object) throws JSONException {
        message = object.getString("message");
        sentOn = object.optString("sent_on");
        user = new User(object.getJSONObject("user"));
    }

    public String getMessage() {
        return message;
    }

    public String getSentOn() {
        return sentOn;
    }

    public User getUser() {
        return user;
    }

    /**
     * The sender. Its id is kept as text, as the socket sends it.
     */
    public static class User {

        @SerializedName("id")
        private String id;

        @SerializedName("first_name")
        private String firstName;

        @SerializedName("profile_image_url")
        private String profileImageUrl;

        User(JSONObject object) throws JSONException {
            id = object.getString("id");
            firstName = object.optString("first_name");
            profileImageUrl = object.optString("profile_image_url");
        }

        public String getId() {
            return id;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getProfileImageUrl() {
            return profileImageUrl;
        }
    }
}
