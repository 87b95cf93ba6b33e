/*
 * Read-only topic model with counts of all questions and of new ones, plus optional chat details.
 * Gson stores the name key in mTag, which getTag returns.
 */
package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

public class Topic
{
    @SerializedName("id")
    private long mId;
    @SerializedName("name")
    private String mTag;
    @SerializedName("num_questions")
    private int mNumQuestions;
    /**
     * The initializer equals the int default, so a missing key reads as 0.
     */
    @SerializedName("num_new_questions")
    private int mNumNewQuestions = 0;

    @SerializedName("has_chat")
    private boolean hasChat;

    @SerializedName("chatroom_id")
    private int chatroomId;

    /**
     * Null when the chatroom_namespace key is absent.
     */
    @SerializedName("chatroom_namespace")
    private String chatroomNamespace;

    public long getId()
    {
        return mId;
    }


    public String getTag()
    {
        return mTag;
    }


    public int getNumQuestions()
    {
        return mNumQuestions;
    }


    public int getNumNewQuestions()
    {
        return mNumNewQuestions;
    }




    public boolean hasChat()
    {
        return hasChat;
    }



    public int getChatroomId() {
        return chatroomId;
    }


    public String getChatroomNamespace() {
        return chatroomNamespace;
    }
}
