// Stand-in for the AWS SDK for Android's TransferUtility (its transfers need Amazon's servers and a
// background service Robolectric never starts): one transfer. Its reports are posted to
// the main thread and go to the listener set at the time they run there, so a listener set on the main
// thread right after upload/download returns misses none.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

public class TransferObserver {

    private final int id;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile TransferListener listener;

    TransferObserver(int id) {
        this.id = id;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    void stateChanged(final TransferState state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStateChanged(id, state);
                }
            }
        });
    }

    void progressChanged(final long bytesCurrent, final long bytesTotal) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgressChanged(id, bytesCurrent, bytesTotal);
                }
            }
        });
    }

    void error(final Exception ex) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(id, ex);
                }
            }
        });
    }
}
