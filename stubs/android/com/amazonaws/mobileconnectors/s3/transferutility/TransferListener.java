// Stand-in for the AWS SDK for Android's TransferUtility (its transfers need Amazon's servers and a
// background service Robolectric never starts): what a transfer reports, on the main thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

public interface TransferListener {

    void onStateChanged(int id, TransferState state);

    void onProgressChanged(int id, long bytesCurrent, long bytesTotal);

    void onError(int id, Exception ex);
}
