// Stand-in for the AWS SDK for Android's S3 client (it talks only to Amazon's servers, which can't be had here):
// the calls the app makes; AmazonS3Client keeps the objects as local files.
package com.amazonaws.services.s3;

import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.S3Object;

import java.io.InputStream;
import java.net.URL;

public interface AmazonS3 {

    void putObject(String bucketName, String key, InputStream input, ObjectMetadata metadata);

    S3Object getObject(String bucketName, String key);

    ObjectListing listObjects(ListObjectsRequest listObjectsRequest);

    ObjectListing listNextBatchOfObjects(ObjectListing previousObjectListing);

    URL generatePresignedUrl(GeneratePresignedUrlRequest generatePresignedUrlRequest);
}
