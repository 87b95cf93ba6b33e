/*
 * Holds one process-wide S3 client built from Cognito credentials. getS3Instance returns null
 * until initialize runs, and the newest client after that.
 */
package org.o2o.WorkIt.util.aws;

import com.amazonaws.auth.CognitoCredentialsProvider;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;

public class S3Manager {
    private static AmazonS3 s3;

    public static void initialize(CognitoCredentialsProvider cognitoCachingCredentialsProvider) {
        s3 = new AmazonS3Client(cognitoCachingCredentialsProvider);

    }

    private S3Manager() {
    }

    public static AmazonS3 getS3Instance() {
        return s3;
    }
}
