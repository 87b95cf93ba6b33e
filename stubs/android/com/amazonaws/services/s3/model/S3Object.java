// Stand-in for the AWS SDK for Android's S3 client (it talks only to Amazon's servers, which can't be had here):
// a stored object, read through its content stream.
package com.amazonaws.services.s3.model;

import java.io.InputStream;

public class S3Object {

    private InputStream objectContent;

    public InputStream getObjectContent() {
        return objectContent;
    }

    public void setObjectContent(InputStream objectContent) {
        this.objectContent = objectContent;
    }
}
