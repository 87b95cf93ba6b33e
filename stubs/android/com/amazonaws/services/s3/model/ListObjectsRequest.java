// Stand-in for the AWS SDK for Android's S3 client (it talks only to Amazon's servers, which can't be had here):
// which bucket to list, after which key, and how many keys at most.
package com.amazonaws.services.s3.model;

public class ListObjectsRequest {

    private String bucketName;
    private String marker;
    private Integer maxKeys;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public Integer getMaxKeys() {
        return maxKeys;
    }

    public void setMaxKeys(Integer maxKeys) {
        this.maxKeys = maxKeys;
    }
}
