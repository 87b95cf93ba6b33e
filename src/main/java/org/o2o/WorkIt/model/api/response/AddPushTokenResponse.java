/*
 * Carries the "amazon_arn" value of the server reply, exposed read-only through getAmazonArn.
 */
package org.o2o.WorkIt.model.api.response;

import com.google.gson.annotations.SerializedName;

public class AddPushTokenResponse
        extends _Response {

    @SerializedName("amazon_arn")
    private String mAmazonArn;

    public String getAmazonArn() {
        return mAmazonArn;
    }

}
