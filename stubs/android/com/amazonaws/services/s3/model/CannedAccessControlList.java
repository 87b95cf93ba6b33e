// Stand-in for the AWS SDK for Android's S3 client (it talks only to Amazon's servers, which can't be had here):
// the access an uploaded object is given; local files have none, so it is not applied.
package com.amazonaws.services.s3.model;

public enum CannedAccessControlList {
    PublicRead
}
