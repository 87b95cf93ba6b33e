/*
 * Gson-bound wrapper whose only content is the member object read from the response's "user" key.
 */
package org.o2o.WorkIt.model.nodeapi.response;

import com.google.gson.annotations.SerializedName;

public class UnionwareIntegrationResponse {

    @SerializedName("user")
    UnionwareUser user;

    public UnionwareUser getUser() {
        return user;
    }
}
