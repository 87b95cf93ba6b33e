/*
 * Gson reads num_messages here; it stays 0 when the key is absent.
 */
package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

public class Chatroom {

    @SerializedName("num_messages")
    private int numMessages;

    public int getNumMessages() {
        return numMessages;
    }
}
