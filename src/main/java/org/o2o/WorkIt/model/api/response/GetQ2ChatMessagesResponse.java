/*
 * Gson model of a chat-messages reply, holding the chatroom, a page of Q2ChatMessage entries and
 * the pagination block, each read from its JSON key. Every getter and setter reads or replaces its
 * field directly, with no copying or checks.
 */
package org.o2o.WorkIt.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.o2o.WorkIt.model.api.Chatroom;
import org.o2o.WorkIt.model.api.Pagination;
import org.o2o.WorkIt.model.internal.Q2ChatMessage;

public class GetQ2ChatMessagesResponse
        extends _Response {

    @Expose
    @SerializedName("chatroom")
    private Chatroom chatroom;
    @Expose
    @SerializedName("messages")
    private List<Q2ChatMessage> messages = null;
    @Expose
    @SerializedName("pagination")
    private Pagination pagination;


    public Chatroom getChatroom() {
        return chatroom;
    }

    public void setChatroom(Chatroom chatroom) {
        this.chatroom = chatroom;
    }

    public List<Q2ChatMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<Q2ChatMessage> messages) {
        this.messages = messages;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

}
