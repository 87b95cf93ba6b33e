/*
 * Gson model of an error payload with its type, message, file and line; it has only getters, so a
 * missing line key reads as 0.
 */
package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

public class Error
{
    @SerializedName("type")
    private String mType;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("file")
    private String mFile;
    @SerializedName("line")
    private int mLine;


    public String getType()
    {
        return mType;
    }


    public String getMessage()
    {
        return mMessage;
    }


    public String getFile()
    {
        return mFile;
    }


    public int getLine()
    {
        return mLine;
    }
}
