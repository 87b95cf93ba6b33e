/*
 * Keeps the "user" array as a list of UserPrivate. getUsers returns it unchecked, so it may be
 * null or empty.
 */
package org.o2o.WorkIt.model.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.o2o.WorkIt.model.api.UserPrivate;

public class LoginResponse
        extends _Response {

    @SerializedName("user")
    private List<UserPrivate> mUsers;

    public List<UserPrivate> getUsers() {
        return mUsers;
    }

}
