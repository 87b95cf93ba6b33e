// Stand-in for the AWS SDK for Android's S3 client (it talks only to Amazon's servers, which can't be had here):
// the object a presigned URL is asked for.
package com.amazonaws.services.s3.model;

import com.amazonaws.HttpMethod;

public class GeneratePresignedUrlRequest {

    private final String bucketName;
    private final String key;
    private HttpMethod method = HttpMethod.GET;

    public GeneratePresignedUrlRequest(String bucketName, String key) {
        this.bucketName = bucketName;
        this.key = key;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }
}
