// Stand-in for the AWS SDK for Android (its S3 client talks only to Amazon's servers, which can't be had
// here): the method a presigned URL is for.
package com.amazonaws;

public enum HttpMethod {
    GET
}
