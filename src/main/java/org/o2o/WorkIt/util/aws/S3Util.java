/*
 * Static S3 helpers that each take the client as an argument and keep no state. They upload and
 * download files through TransferUtility, write and read small string objects directly, list keys
 * one page at a time, and build presigned GET links. Uploaded files are made publicly readable.
 * Errors from the transfer and list calls reach the caller, while getPresignedUrl logs them and
 * returns null.
 */
package org.o2o.WorkIt.util.aws;

import android.content.Context;
import android.net.Uri;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.HttpMethod;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import us.ixbebex.util.IoUtil;

public class S3Util {
    public static TransferObserver upload(String bucketName, String imgKey,
                                   File file, AmazonS3 s3Client,
                                   Context context) {
        // A new TransferUtility is built on each call; the returned TransferObserver is how the
        // caller follows progress and completion.
        TransferUtility transferUtility = new TransferUtility(s3Client, context);
        return transferUtility.upload(
                bucketName,         /* The bucket to upload to */
                imgKey,        /* The key for the uploaded object */
                file,       /* The file where the data to upload exists */
                CannedAccessControlList.PublicRead     /* The file is public */
        );
    }

    public static void createObject(String bucketName, String objectKey,
                                    String objectValue, AmazonS3 s3Client) {
        ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(
                objectValue.getBytes());
        ObjectMetadata s3Metadata = new ObjectMetadata();
        // The length is the byte count, not the character count: with UTF-8, Android's default
        // charset, "héllo" has 5 characters but 6 bytes.
        s3Metadata.setContentLength(objectValue.getBytes().length);

        s3Client.putObject(bucketName, /* The name of the bucket in which you want to store your object */
                objectKey,         /* The key under which to store your object */
                arrayInputStream,        /*  Contains the data you want to store. */
                s3Metadata);
    }

    public static TransferObserver download(String bucketName, String fileName,
                                     File file, AmazonS3 s3Client, final Context context) {
        TransferUtility transferUtility = new TransferUtility(s3Client, context);
        return transferUtility.download(
                bucketName,             /* The bucket to download from */
                fileName,    /* The key for the object to download */
                file        /* The file to download the object to */
        );
    }

    /**
     * Reads the whole object into one String; an IOException while reading gives null, but service
     * or client errors from getObject reach the caller.
     */
    public static String readObject(String bucketName, String fileName,
                                    AmazonS3 s3Client) {
        S3Object object = s3Client.getObject(bucketName,
                fileName);
        try {
            return IoUtil.readString(object.getObjectContent());
        } catch (IOException e) {
            return null;
        }
    }

    public static ObjectListing getObjectListing(String bucketName, int maxKeys, AmazonS3 s3Client) {
        ListObjectsRequest listObjectsRequest = new ListObjectsRequest();
        listObjectsRequest.setBucketName(bucketName);
        // -1 means "no limit given", so S3 uses its own page size of at most 1000 keys.
        if (maxKeys != -1) {
            listObjectsRequest.setMaxKeys(maxKeys);
        }
        return s3Client.listObjects(listObjectsRequest);
    }

    /**
     * Continues from where the given listing stopped; check isTruncated on it first to know
     * whether another batch exists.
     */
    public static ObjectListing getMoreObjectsListing(ObjectListing oldObjectListing, AmazonS3 s3Client) {
        return s3Client.listNextBatchOfObjects(oldObjectListing);
    }

    /**
     * Covers only the first page of the listing, so keys past S3's page size are not included.
     */
    public static List<String> getObjectNames(String bucketName, AmazonS3 s3Client) {
        ObjectListing objectListing = getObjectListing(bucketName, -1, s3Client);
        return getObjectNames(objectListing);
    }

    public static List<String> getObjectNames(ObjectListing objectListing) {
        // Sized up front to the number of summaries in this page.
        List<String> objectNames = new ArrayList<String>(objectListing.getObjectSummaries().size());
        for (S3ObjectSummary os : objectListing.getObjectSummaries()) {
            objectNames.add(os.getKey());
        }
        return objectNames;
    }

    /**
     * Builds a GET link for the key and turns it into an Android Uri; on any AWS exception it
     * prints the details to standard output and returns null.
     */
    public static Uri getPresignedUrl(String bucketName, String key, AmazonS3 s3Client) {
        try {
            System.out.println("Generating pre-signed URL.");
            GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(bucketName, key);
            generatePresignedUrlRequest.setMethod(HttpMethod.GET);

            URL url = s3Client.generatePresignedUrl(generatePresignedUrlRequest);
            return Uri.parse(url.toString());

        } catch (AmazonServiceException exception) {
            System.out.println("Caught an AmazonServiceException, " +
                    "which means your request made it " +
                    "to Amazon S3, but was rejected with an error response" +
                    " for some reason.");
            System.out.println("Error Message: " + exception.getMessage());
            System.out.println("HTTP  Code: " + exception.getStatusCode());
            System.out.println("AWS Error Code:" + exception.getErrorCode());
            System.out.println("Error Type:    " + exception.getErrorType());
            System.out.println("Request ID:    " + exception.getRequestId());
        } catch (AmazonClientException ace) {
            System.out.println("Caught an AmazonClientException, " +
                    "which means the client encountered " +
                    "an internal error while trying to communicate" +
                    " with S3, " +
                    "such as not being able to access the network.");
            System.out.println("Error Message: " + ace.getMessage());
        }
        return null;
    }
}
