package org.o2o.WorkIt.util.aws;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.auth.CognitoCredentialsProvider;
import com.amazonaws.regions.Regions;

/**
 * Eager singleton that holds one Cognito credentials provider for the whole process.
 */
public class CognitoManager {
    /**
     * The Cognito credentials provider
     */
    private CognitoCachingCredentialsProvider credentialsProvider;

    private CognitoManager() {
    }

    /**
     * Initializes the manager
     * @param context the context used to create the CognitoCachingCredentialsProvider
     */
    public void initialize(String poolID, Regions region, Context context)
    {
        // Only the first call builds the provider; later calls with another pool, region or
        // context change nothing.
        if (credentialsProvider == null) {
            credentialsProvider = new CognitoCachingCredentialsProvider(context, poolID, region);
        }
    }

    /**
     * Returns the instance of the AWSCredentialsProvider scoped by Cognito
     * @return the instance of the AWSCredentialsProvider scoped by Cognito
     */
    public CognitoCredentialsProvider getCredentials() {
        // Null until initialize has been called.
        return credentialsProvider;
    }

    private static CognitoManager _cognitoManager = new CognitoManager();

    public static CognitoManager getInstance() {
        return _cognitoManager;
    }
}
