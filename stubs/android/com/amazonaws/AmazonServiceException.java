// Stand-in for the AWS SDK for Android (its S3 client talks only to Amazon's servers, which can't be had
// here): an error answer from the storage, such as a missing object.
package com.amazonaws;

public class AmazonServiceException extends AmazonClientException {

    public enum ErrorType {
        Client, Service, Unknown
    }

    private int statusCode;
    private String errorCode;
    private ErrorType errorType = ErrorType.Unknown;
    private String requestId;

    public AmazonServiceException(String message) {
        super(message);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
