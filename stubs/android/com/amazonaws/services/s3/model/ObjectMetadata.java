// Stand-in for the AWS SDK for Android's S3 client (it talks only to Amazon's servers, which can't be had here):
// the metadata stored with an object.
package com.amazonaws.services.s3.model;

public class ObjectMetadata {

    private long contentLength;

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }
}
