/*
 * Adds private contact details to User, namely email, phone number and zip code, and sets them
 * only from JSON.
 */
package org.o2o.WorkIt.model.api;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public class UserPrivate extends User
{
    @SerializedName("email")
    private String mEmail;

    @SerializedName("phone_number")
    private String mPhoneNumber;

    @SerializedName("zip_code")
    private String mZipCode;


    /**
     * Builds a user by writing only the id and username straight into the inherited fields; every
     * other field stays null or zero.
     */
    public static UserPrivate newAnonymousUser(Context context, long id, String username)
    {
        UserPrivate model = new UserPrivate();
        model.mId = id;
        model.mUsername = username;

        return model;
    }


    public String getEmail()
    {
        return mEmail;
    }


    public String getPhoneNumber()
    {
        return mPhoneNumber;
    }


    public String getZipCode()
    {
        return mZipCode;
    }
}
