package org.o2o.WorkIt.model.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.o2o.WorkIt.model.api.UserPrivate;

public class GetUserProfileResponse
        extends _Response {
    /**
     * The server sends "user" as an array. getUser returns its first entry, or null when the array
     * is empty or missing.
     */
    @SerializedName("user")
    private List<UserPrivate> mUsers;

    public UserPrivate getUser() {
        return mUsers == null || mUsers.size() == 0
                ? null
                : mUsers.get( 0 );
    }
}
