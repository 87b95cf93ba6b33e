// Stand-in for the AWS SDK for Android (its S3 client talks only to Amazon's servers, which can't be had
// here): an error on the client side, such as a local file that can't be read or written.
package com.amazonaws;

public class AmazonClientException extends RuntimeException {

    public AmazonClientException(String message) {
        super(message);
    }

    public AmazonClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
