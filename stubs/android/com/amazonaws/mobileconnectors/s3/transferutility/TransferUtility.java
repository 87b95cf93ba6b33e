// Stand-in for the AWS SDK for Android's TransferUtility (its transfers need Amazon's servers and a
// background service Robolectric never starts): each upload or download runs on its own
// background thread through the given S3 client and reports IN_PROGRESS, its progress, then COMPLETED,
// or an error and FAILED.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {

    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final AmazonS3 s3;

    public TransferUtility(AmazonS3 s3, Context context) {
        this.s3 = s3;
    }

    /**
     * The stand-in storage has no access control, so cannedAcl is not applied.
     */
    public TransferObserver upload(final String bucket, final String key, final File file,
                                   CannedAccessControlList cannedAcl) {
        return start(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                ObjectMetadata metadata = new ObjectMetadata();
                metadata.setContentLength(file.length());
                InputStream in = new FileInputStream(file);
                try {
                    s3.putObject(bucket, key, in, metadata);
                } finally {
                    in.close();
                }
                return file.length();
            }
        });
    }

    public TransferObserver download(final String bucket, final String key, final File file) {
        return start(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                InputStream in = s3.getObject(bucket, key).getObjectContent();
                long total = 0;
                try {
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            total += read;
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
                return total;
            }
        });
    }

    // The transfer returns the number of bytes it moved.
    private TransferObserver start(final Callable<Long> transfer) {
        final TransferObserver observer = new TransferObserver(nextId.getAndIncrement());
        new Thread(new Runnable() {
            @Override
            public void run() {
                observer.stateChanged(TransferState.IN_PROGRESS);
                try {
                    long bytes = transfer.call();
                    observer.progressChanged(bytes, bytes);
                    observer.stateChanged(TransferState.COMPLETED);
                } catch (Exception e) {
                    observer.error(e);
                    observer.stateChanged(TransferState.FAILED);
                }
            }
        }).start();
        return observer;
    }
}
