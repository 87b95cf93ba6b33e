/*
 * Uploads the user's avatar image to an S3 bucket, saves the resulting object name to the profile
 * through the API, and loads avatars into ImageViews with Glide as circle-cropped images. A lazily
 * created singleton keeps a list of ImageViews registered for avatar changes. After a successful
 * profile update, the local file is deleted on a background thread, then each registered view is
 * reloaded on the main thread. Which profile endpoint is called depends on the app brand from
 * AppUtil. Loading from a bucket path, URL or local URI is static and does not read the session.
 */
package org.o2o.WorkIt.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.model.api.UserPrivate;
import org.o2o.WorkIt.model.api.response.LoginResponse;
import org.o2o.WorkIt.util.aws.S3Manager;
import org.o2o.WorkIt.util.aws.S3Util;

import retrofit2.Call;
import retrofit2.Response;

import us.ixbebex.util.AlertUtil;

public class AvatarUtil {

    private final String TAG = AvatarUtil.class.getSimpleName();
    private static AvatarUtil _avatarUtil;
    /**
     * Views reloaded after setMyAvatar succeeds; each is held until removeChangeListener is called
     * with it.
     */
    private final List<ImageView> mAvatarChangedListeners = new ArrayList<>();
    private final List<ImageView> mCurrentDownloadListeners = new ArrayList<>();
    private TransferObserver currentDownload;
    private final Object mInitiatingDownloadLock = new Object();


    private AvatarUtil() {
    }

    public static AvatarUtil getInstance() {
        if (_avatarUtil == null) {
            _avatarUtil = new AvatarUtil();
        }
        return _avatarUtil;
    }

    public void addChangeListener(ImageView iv) {
        mAvatarChangedListeners.add(iv);
    }

    public void removeChangeListener(ImageView iv) {
        mAvatarChangedListeners.remove(iv);
    }


    /**
     * The object name is a random UUID plus the text after the path's last dot, e.g.
     * "/x/photo.jpg" gives "<uuid>.jpg"; with no dot, lastIndexOf returns -1 and the whole path
     * becomes the extension. Only COMPLETED and errors reach the listener.
     */
    public static void uploadAvatar(Uri uri, long userId, final Context context, final UploadAvatarListener listener) {
        String fileExtension = uri.getPath().substring(uri.getPath().lastIndexOf(".") + 1);
        final String s3ObjectName = UUID.randomUUID().toString() + "." + fileExtension;

        S3Util.upload("avatar-bucket", s3ObjectName, new File(uri.getPath()),
                S3Manager.getS3Instance(), context)
                .setTransferListener(new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        if (state == TransferState.COMPLETED) {
                            listener.onAvatarSuccess(s3ObjectName);
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        listener.onAvatarFail(ex);
                    }
                });
    }

    /**
     * Here the name is the prefix followed directly by the extension with no dot between them,
     * e.g. prefix "tmp_" and "a.png" give "tmp_png", so any separator has to be part of the
     * prefix.
     */
    public static void uploadAvatarWithoutUserId(Uri uri, String prefix, final Context context, final UploadAvatarListener listener) {
        String fileExtension = uri.getPath().substring(uri.getPath().lastIndexOf(".") + 1);
        final String s3ObjectName = prefix + fileExtension;

        S3Util.upload("avatar-bucket", s3ObjectName, new File(uri.getPath()),
                S3Manager.getS3Instance(), context)
                .setTransferListener(new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        if (state == TransferState.COMPLETED) {
                            listener.onAvatarSuccess(s3ObjectName);
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        listener.onAvatarFail(ex);
                    }
                });
    }

    /**
     * Requires a session user, whose id and fields feed the upload and the profile update. The
     * order is: upload, set the new object name on the session user, send the profile update,
     * store the avatar in preferences, delete the local file off the main thread, then on the main
     * thread run onSuccess and reload every registered view.
     */
    public void setMyAvatar(final Uri localUri,
                            final View snackBarParent,
                            final Context context, final Runnable onSuccess) {


        AvatarUtil.uploadAvatar(localUri, Session.getInstance(context).getUser().getId(),
                context, new UploadAvatarListener() {
                    @Override
                    public void onAvatarSuccess(final String s3ObjectName) {
                        UserPrivate userPrivate = Session.getInstance(context).getUser();
                        // The session user is changed before the server call so that
                        // getProfileImage returns the new name for the request below; the change
                        // stays even if the update fails.
                        userPrivate.setmProfileImage(s3ObjectName);


                        Log.d(TAG, "profile_image image : " + userPrivate.getProfileImage());


                        // Only the unitedVoice and workit brands send a profile update; for any
                        // other brand nothing happens after the upload and onSuccess never runs.
                        if(AppUtil.getApp() == AppUtil.AppName.unitedVoice){
                        // This endpoint also sends the position name, so getPosition() must return
                        // non-null for this brand.
                        ApiUtil.getApiInterface()
                                .updateProfile(userPrivate.getId(),
                                        userPrivate.getUsername(), userPrivate.getFirstName(), userPrivate.getLastName(),
                                        userPrivate.getEmail(), userPrivate.getPhoneNumber(),
                                        userPrivate.getZipCode(),
                                        userPrivate.getPosition().getName(),
                                        userPrivate.getStoreNumber(),
                                        null,
                                        userPrivate.getProfileImage())
                                .enqueue(new ApiUtil.ApiUiCallback<LoginResponse>(snackBarParent, null, false) {
                                    @Override
                                    protected void onSuccess(Call<LoginResponse> call, Response<LoginResponse> response) {
                                        // The first user in the response replaces the session
                                        // user, so the server's copy of the profile takes
                                        // precedence.
                                        UserPrivate updatedProfile = response.body().getUsers().get(0);
                                        Session.getInstance(context).setUser(updatedProfile);

                                        // store the avatar, then delete the local avatar file
                                        SecurePreferenceUtil.setAvatar(s3ObjectName, context, new Runnable() {
                                            @Override
                                            public void run() {
                                                // Deletion runs on a new thread to keep disk I/O off
                                                // the main thread; the file path comes from the
                                                // session's avatar URI at the moment the thread
                                                // runs.
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        File file = new File(Session.getInstance(context).getAvatarUri().getPath());
                                                        file.delete();

                                                        // onSuccess and the view reloads are posted back to
                                                        // the main looper because ImageViews must be touched
                                                        // on the main thread.
                                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (onSuccess != null) {
                                                                    onSuccess.run();
                                                                }

                                                                for (ImageView iv : mAvatarChangedListeners) {
                                                                    getMyAvatar(iv, context);
                                                                }
                                                            }
                                                        });
                                                    }
                                                }).start();

                                            }
                                        });


                                    }
                                });
                        }else if(AppUtil.getApp() == AppUtil.AppName.workit){
                            // Same chain as the unitedVoice branch, but through updateProfileOW,
                            // which takes no position name.
                            ApiUtil.getApiInterface()
                                    .updateProfileOW(userPrivate.getId(),
                                            userPrivate.getUsername(), userPrivate.getFirstName(), userPrivate.getLastName(),
                                            userPrivate.getEmail(), userPrivate.getPhoneNumber(),
                                            userPrivate.getZipCode(),
                                            null,
                                            userPrivate.getProfileImage())
                                    .enqueue(new ApiUtil.ApiUiCallback<LoginResponse>(snackBarParent, null, false) {
                                        @Override
                                        protected void onSuccess(Call<LoginResponse> call, Response<LoginResponse> response) {
                                            UserPrivate updatedProfile = response.body().getUsers().get(0);
                                            Session.getInstance(context).setUser(updatedProfile);

                                            // store the avatar, then delete the local avatar file
                                            SecurePreferenceUtil.setAvatar(s3ObjectName, context, new Runnable() {
                                                @Override
                                                public void run() {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            File file = new File(Session.getInstance(context).getAvatarUri().getPath());
                                                            file.delete();

                                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (onSuccess != null) {
                                                                        onSuccess.run();
                                                                    }

                                                                    for (ImageView iv : mAvatarChangedListeners) {
                                                                        getMyAvatar(iv, context);
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }).start();

                                                }
                                            });


                                        }
                                    });



                        }
                    }

                    // An upload failure is shown to the user; the caller's onSuccess is not run.
                    @Override
                    public void onAvatarFail(Exception ex) {
                        AlertUtil.showSnackBar(snackBarParent, context.getString(R.string.profile_image_upload_error));
                    }
                }

        );
    }

    public void getMyAvatarAndAddChangeListener(ImageView iv, Context context) {
        getMyAvatar(iv, context);

        addChangeListener(iv);
    }

    /**
     * Needs a session user; a null profile image URL shows the bundled default avatar, otherwise
     * Glide loads the URL circle-cropped. The listener only logs failures, and returning false
     * lets Glide apply its normal error handling.
     */
    public void getMyAvatar(ImageView iv, Context context) {
        UserPrivate userPrivate = Session.getInstance(context).getUser();

        Log.d(TAG, "saved image URL " + userPrivate.getProfileImageUrl());
        if (userPrivate.getProfileImageUrl() == null) {
            iv.setImageResource(R.drawable.ic_avatar_default);
        } else {

            Glide.with(context).load(userPrivate.getProfileImageUrl()).apply(new RequestOptions().circleCrop().fallback(R.drawable.ic_avatar_default)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.d(TAG, "error updateing all avatars : " + e.getMessage());
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(iv);
        }

    }


    /**
     * Builds a plain http URL by putting the fixed bucket host in front of the object path.
     */
    public static void loadFromBucket(String awsImagePath, ImageView iv, final boolean removeOnDownloadSuccess) {
        Log.d("AvatarUtil", "Loading : http://avatar-bucket.example/" + awsImagePath);
        String url = "http://avatar-bucket.example/" + awsImagePath;
        loadFromUrl(url, iv, removeOnDownloadSuccess);
    }


    /**
     * Uses the view's own context, so no activity reference is needed; the fallback shows the
     * default avatar when url is null.
     */
    public static void loadFromUrl(String url, ImageView iv, final boolean removeOnDownloadSuccess) {
        Glide.with(iv.getContext())
                .load(url).apply(new RequestOptions().circleCrop().fallback(R.drawable.ic_avatar_default))
                .into(iv);

    }


    /**
     * Local images get the same circle crop but no default fallback.
     */
    public static void loadFromLocalUri(Uri uri, final ImageView iv) {
        Log.d("test-33", "uri path : " + uri.getPath());
        Glide.with(iv.getContext()).load(uri).apply(new RequestOptions().circleCrop()).into(iv);
    }


    /**
     * Reloads only registered views whose drawer_view_id tag is the Integer 1; untagged views are
     * skipped, and a tag of another type makes the cast throw.
     */
    public void refresh(Context context) {
        for (ImageView iv : mAvatarChangedListeners) {
            Object tag = iv.getTag(R.id.drawer_view_id);
            if (tag != null && ((int) tag == 1)) {
                getMyAvatar(iv, context);
            }
        }
    }


    /**
     * Called from the S3 transfer listener: success receives the uploaded object name, failure the
     * transfer exception.
     */
    public interface UploadAvatarListener {
        void onAvatarSuccess(String s3ObjectName);

        void onAvatarFail(Exception ex);
    }

}
