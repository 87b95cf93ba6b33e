/*
 * Gson fills each field from the key named in its SerializedName; the class has only getters, so
 * an entry keeps the values as read.
 */
package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * One chatroom of the user's chat list. The namespace names the room's socket.io namespace.
 */
public class Chat {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("namespace")
    private String namespace;

    /**
     * Both times stay as the strings the server sent; nothing here parses them.
     */
    @SerializedName("created_on")
    private String createdOn;

    @SerializedName("created_ago")
    private String createdAgo;

    /**
     * Stays 0 when the key is absent.
     */
    @SerializedName("num_users")
    private int numUsers;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getCreatedAgo() {
        return createdAgo;
    }

    public int getNumUsers() {
        return numUsers;
    }
}
