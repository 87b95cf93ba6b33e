/*
 * Response carrying the list of UserLookupUser entries read from the user key; the list is null
 * when that key is absent.
 */
package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.o2o.WorkIt.model.api.response._Response;

public class UserLookupResponse extends _Response {

    @SerializedName("user")
    List<UserLookupUser> mUser;

    public List<UserLookupUser> getmUser() {
        return mUser;
    }
}
