// Stand-in for the AWS SDK for Android (Amazon Cognito can't be had here): the caching provider the app
// creates; there is no identity to cache, so it only holds the pool id and region.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider extends CognitoCredentialsProvider {

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
        super(identityPoolId, region);
    }
}
