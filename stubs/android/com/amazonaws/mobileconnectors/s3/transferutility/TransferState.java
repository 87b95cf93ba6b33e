// Stand-in for the AWS SDK for Android's TransferUtility (its transfers need Amazon's servers and a
// background service Robolectric never starts): the states a transfer reports.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
