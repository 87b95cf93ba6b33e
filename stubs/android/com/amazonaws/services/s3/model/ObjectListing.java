// Stand-in for the AWS SDK for Android's S3 client (it talks only to Amazon's servers, which can't be had here):
// one page of a bucket's keys; when truncated, the next page starts after nextMarker.
package com.amazonaws.services.s3.model;

import java.util.ArrayList;
import java.util.List;

public class ObjectListing {

    private final List<S3ObjectSummary> objectSummaries = new ArrayList<>();
    private String bucketName;
    private String nextMarker;
    private int maxKeys;
    private boolean truncated;

    public List<S3ObjectSummary> getObjectSummaries() {
        return objectSummaries;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getNextMarker() {
        return nextMarker;
    }

    public void setNextMarker(String nextMarker) {
        this.nextMarker = nextMarker;
    }

    public int getMaxKeys() {
        return maxKeys;
    }

    public void setMaxKeys(int maxKeys) {
        this.maxKeys = maxKeys;
    }

    public boolean isTruncated() {
        return truncated;
    }

    public void setTruncated(boolean truncated) {
        this.truncated = truncated;
    }
}
