/*
 * Retrofit interface for a single form-encoded POST to the integration endpoint, which looks up a
 * user by phone number, last four SSN digits, date of birth and an integration name.
 */
package org.o2o.WorkIt.util;

import org.o2o.WorkIt.model.nodeapi.response.UnionwareIntegrationResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NodeApiInterface {

    @FormUrlEncoded
    @POST("integration")
    Call<UnionwareIntegrationResponse> userLookupWithUnionware(@Field("phone_num") String phoneNumber,
                                                               @Field("last4ssn") String last4ssn, @Field("dob") String dob, @Field("integration_name") String integrationName);
}
