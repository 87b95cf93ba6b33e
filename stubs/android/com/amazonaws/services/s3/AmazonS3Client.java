// Stand-in for the AWS SDK for Android's S3 client (it talks only to Amazon's servers, which can't be had here):
// each bucket is a folder under one root (the system property "workit.s3.root", else
// java.io.tmpdir/workit-s3) and each object a file in it, named by its key.
package com.amazonaws.services.s3;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.CognitoCredentialsProvider;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves the app's S3 calls from local files, with no network. Unlike Amazon's service, a bucket
 * need not exist first: putObject creates its folder, and listing a missing bucket gives an empty
 * page rather than a NoSuchBucket error.
 */
public class AmazonS3Client implements AmazonS3 {

    private static final int DEFAULT_MAX_KEYS = 1000;

    // Local files need no credentials, so the provider is not kept.
    public AmazonS3Client(CognitoCredentialsProvider credentialsProvider) {
    }

    @Override
    public void putObject(String bucketName, String key, InputStream input, ObjectMetadata metadata) {
        // The metadata is not stored here, unlike Amazon's client, which sends it with the object.
        File file = new File(getBucketFolder(bucketName), key);
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new AmazonClientException("Unable to store " + bucketName + "/" + key, e);
        }
    }

    @Override
    public S3Object getObject(String bucketName, String key) {
        File file = new File(getBucketFolder(bucketName), key);
        try {
            S3Object object = new S3Object();
            object.setObjectContent(new FileInputStream(file));
            return object;
        } catch (FileNotFoundException e) {
            AmazonServiceException exception = new AmazonServiceException("The specified key does not exist.");
            exception.setStatusCode(404);
            exception.setErrorCode("NoSuchKey");
            exception.setErrorType(AmazonServiceException.ErrorType.Client);
            throw exception;
        }
    }

    /**
     * Keys come in ascending order, after the request's marker, at most maxKeys of them (1000 when
     * unset); the listing is truncated when more remain.
     */
    @Override
    public ObjectListing listObjects(ListObjectsRequest listObjectsRequest) {
        List<String> keys = new ArrayList<>();
        collectKeys(getBucketFolder(listObjectsRequest.getBucketName()), "", keys);
        Collections.sort(keys);
        // Any maxKeys is honoured here, whereas Amazon's service returns at most 1000 keys per
        // page.
        int maxKeys = listObjectsRequest.getMaxKeys() != null ? listObjectsRequest.getMaxKeys() : DEFAULT_MAX_KEYS;
        String marker = listObjectsRequest.getMarker();

        ObjectListing listing = new ObjectListing();
        listing.setBucketName(listObjectsRequest.getBucketName());
        listing.setMaxKeys(maxKeys);
        for (String key : keys) {
            if (marker != null && key.compareTo(marker) <= 0) {
                continue;
            }
            if (listing.getObjectSummaries().size() == maxKeys) {
                listing.setTruncated(true);
                break;
            }
            S3ObjectSummary summary = new S3ObjectSummary();
            summary.setKey(key);
            listing.getObjectSummaries().add(summary);
            listing.setNextMarker(key);
        }
        return listing;
    }

    @Override
    public ObjectListing listNextBatchOfObjects(ObjectListing previousObjectListing) {
        if (!previousObjectListing.isTruncated()) {
            ObjectListing empty = new ObjectListing();
            empty.setBucketName(previousObjectListing.getBucketName());
            empty.setMaxKeys(previousObjectListing.getMaxKeys());
            return empty;
        }
        ListObjectsRequest request = new ListObjectsRequest();
        request.setBucketName(previousObjectListing.getBucketName());
        request.setMarker(previousObjectListing.getNextMarker());
        request.setMaxKeys(previousObjectListing.getMaxKeys());
        return listObjects(request);
    }

    /**
     * A file: URL of the stored object.
     */
    @Override
    public URL generatePresignedUrl(GeneratePresignedUrlRequest generatePresignedUrlRequest) {
        File file = new File(getBucketFolder(generatePresignedUrlRequest.getBucketName()), generatePresignedUrlRequest.getKey());
        try {
            // The URL carries no signature or expiry and ignores the request's method, unlike a
            // presigned URL from Amazon.
            return file.toURI().toURL();
        } catch (MalformedURLException e) {
            throw new AmazonClientException("Unable to make a URL for " + file, e);
        }
    }

    private static File getBucketFolder(String bucketName) {
        String root = System.getProperty("workit.s3.root");
        File rootFolder = root != null ? new File(root) : new File(System.getProperty("java.io.tmpdir"), "workit-s3");
        return new File(rootFolder, bucketName);
    }

    private static void collectKeys(File folder, String prefix, List<String> keys) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectKeys(file, prefix + file.getName() + "/", keys);
            } else {
                keys.add(prefix + file.getName());
            }
        }
    }
}
