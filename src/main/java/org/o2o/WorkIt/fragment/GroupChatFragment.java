/*
 * Runs a group chat screen. When the activity is created, it builds an S3 client from Cognito
 * credentials, wires the send and upload buttons, and requests message history over the API. Once
 * the history arrives, the recycler shows it through a GroupChatAdapter. It also opens a socket on
 * a fixed channel, and incoming socket messages are added to a GeneralChatAdapter. Typed text and
 * uploaded image links are turned into JSON by SocketGeneralUtil.message and added to that same
 * adapter. Image picks go through PhotoUtil, which calls back onResult. getPath turns the returned
 * Uri into a file path.
 */
package org.o2o.WorkIt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;

import com.amazonaws.auth.CognitoCredentialsProvider;
import com.amazonaws.services.s3.AmazonS3;

import java.io.File;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.o2o.WorkIt.Config;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.adapter.GeneralChatAdapter;
import org.o2o.WorkIt.adapter.GroupChatAdapter;
import org.o2o.WorkIt.model.api.response.GetChatMessagesResponse;
import org.o2o.WorkIt.model.socket.MessageForGeneral;
import org.o2o.WorkIt.model.socket.ServerError;
import org.o2o.WorkIt.model.socket.SocketMessage;
import org.o2o.WorkIt.util.ApiUtil;
import org.o2o.WorkIt.util.SocketGeneralUtil;
import org.o2o.WorkIt.util.aws.CognitoManager;
import org.o2o.WorkIt.util.aws.S3Manager;
import org.o2o.WorkIt.util.aws.S3Util;

import retrofit2.Call;
import retrofit2.Response;

import us.ixbebex.util.PhotoUtil;

public class GroupChatFragment extends _Fragment implements PhotoUtil.PhotoResult{

    /**
     * Holds the latest instance made by newInstance(), which overwrites it each time.
     */
    private static GroupChatFragment _fragment;
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();
    private final String BUCKET_NAME = "new-sendbird";
    /**
     * Request code passed to PhotoUtil when opening the gallery.
     */
    private static final int PICK_IMAGE = 100;


    /****CHAT STUFF*****/
    @BindView(R.id.group_chat_user_recycler)
    RecyclerView mRecylerView;
    @BindView(R.id.group_chat_user_send)
    Button mButtonSend;
    @BindView(R.id.group_chat_upload_button)
    ImageButton mButtonUpload;
    @BindView(R.id.group_chat_user_text)
    EditText mUserText;
    private GroupChatAdapter mGroupChatAdapter;
    private GeneralChatAdapter mGeneralChatAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private SocketGeneralUtil mSocketGeneralUtil;
    /****CHAT STUFF*****/


    /***AWS STUFF***/
    private CognitoManager mCognitoManager;
    private CognitoCredentialsProvider mCognitoCredentialsProvider;
    private AmazonS3 mS3;
    /***AWS STUFF***/

    /**** Namespace ****/
    private int namespaceId;
    private String namespaceName;
    /**** Namespace ****/

    private long userId;

    public static GroupChatFragment newInstance() {
        _fragment = new GroupChatFragment();
        return _fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is null on first creation, so restored values come only after the fragment is
        // recreated.
        if (savedInstanceState != null){
            namespaceId = savedInstanceState.getInt("namespace_id");
            namespaceName = savedInstanceState.getString("namespace_name");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Credentials must exist before S3Manager.initialize, and mS3 must be set before any
        // upload in onResult.
        mCognitoManager = CognitoManager.getInstance();
        mCognitoManager.initialize("IDENTITY_POOL_ID_PLACEHOLDER", Config.AWS.REGION, this.getContext());
        mCognitoCredentialsProvider = mCognitoManager.getCredentials();
        S3Manager.initialize(mCognitoCredentialsProvider);
        mS3 = S3Manager.getS3Instance();
        // The buttons are wired only after mS3 is set, so an upload started from them always has a
        // client.
        mButtonSend.setOnClickListener(mSendListener);
        mButtonUpload.setOnClickListener(mUploadListener);

        //init the recycler view
        mLinearLayoutManager = new LinearLayoutManager(this.getContext());
        mRecylerView.setLayoutManager(mLinearLayoutManager);
        // Created before the socket opens, so onMessage always has an adapter to add to.
        mGeneralChatAdapter = new GeneralChatAdapter(this.getContext());

        //GET the user id
        userId =  Session.getInstance(this.getContext()).getUser().getId();
        //get chat messages
        getChatMessages();
        //init the socket
        initSocket("chat-with-flip-124");
    }

    /**
     * Each call creates a new SocketGeneralUtil for the given channel and the current namespaceId.
     * The listener is added before open, so messages that arrive right after the socket connects
     * reach it.
     */
    private void initSocket(String channel) {
        mSocketGeneralUtil = new SocketGeneralUtil(this.getContext(), channel, namespaceId);
        mSocketGeneralUtil.addListener(mSocketListener);
        mSocketGeneralUtil.open();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to PhotoUtil with this fragment as the PhotoResult to call
        // back through onResult.
        PhotoUtil.onActivityResult(requestCode, Activity.RESULT_OK, null, requestCode, resultCode, data, false, this.getContext(), this);
    }

    /**
     * Incoming messages are added to the general adapter. A conversation end or a server error is
     * only logged.
     */
    SocketGeneralUtil.SocketGeneralListener mSocketListener = new SocketGeneralUtil.SocketGeneralListener() {
        @Override
        public void onMessage(MessageForGeneral msg) {
            Log.d(TAG, msg.getMessage());
            mGeneralChatAdapter.addMessage(msg);
        }

        @Override
        public void onConversationEnded(SocketMessage msg) {
            Log.d(TAG, "cnvrsn ended rcvd");
        }

        @Override
        public void onError(ServerError msg) {
            Log.d(TAG, "error rcvd");
        }
    };

    /**
     * message() sends the text box's text. The same JSON, filled in, is then added to
     * mGeneralChatAdapter. On a JSONException the click only logs.
     */
    View.OnClickListener mSendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String msg = mUserText.getText().toString();
            Log.d(TAG, "sending" + msg);
            try {
                JSONObject jsonObject = mSocketGeneralUtil.message(msg, userId);
                // type 1 with fileType 0 marks a text message. onResult sends fileType 1 for an
                // image link.
                jsonObject.put("type", 1);
                jsonObject.put("fileType", 0);
                jsonObject.put("userId", Session.getInstance(GroupChatFragment.this.getContext()).getUser().getId());
                jsonObject.put("message", msg);
                mGeneralChatAdapter.addMessage(new MessageForGeneral(jsonObject));
            } catch (JSONException e) {
                Log.d(TAG, "JSON EXCEPTION", e);
            }
        }
    };

    View.OnClickListener mUploadListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PhotoUtil.getPhotoFromGallery(GroupChatFragment.this.getActivity(), GroupChatFragment.this, 500, PICK_IMAGE);
        }
    };

    /**
     * PhotoUtil calls this with the chosen image. The file is uploaded under a random prefix plus
     * its file name, so two files with the same name get different keys.
     */
    @Override
    public void onResult(Uri pPath) {
        Log.d(TAG, "on result found");
        // If no path is found, the null fails inside the try block below, and the failure is only
        // logged.
        String path = getPath(pPath);
        try {
            Log.d(TAG, path);
            File file = new File(path);
            // The key is a random UUID, a dash and the file name, for example a UUID followed by
            // -photo.jpg.
            final String key = UUID.randomUUID().toString() + "-" + file.getName();
            S3Util.upload(BUCKET_NAME, key, file, mS3, GroupChatFragment.this.getContext());
            // The socket message carries the file's public link, which is the bucket host followed
            // by the same key used for the upload.
            JSONObject jsonObject = mSocketGeneralUtil.message("http://new-sendbird.s3.amazonaws.com/" + key, userId);
            jsonObject.put("type", 1);
            jsonObject.put("fileType", 1);
            jsonObject.put("userId", Session.getInstance(GroupChatFragment.this.getContext()).getUser().getId());
            // Copies the body that message() placed in the JSON. If there is no body, get throws
            // and the catch logs it.
            jsonObject.put("message", jsonObject.get("body"));
            mGeneralChatAdapter.addMessage(new MessageForGeneral(jsonObject));
        } catch (Exception e) {
            Log.d(TAG , "exception ",e);
        }
    }

    public String getPath(Uri uri) {
        if (uri==null) {
            return null;
        }
        // this will only work for images selected from gallery
        String [] projection = { MediaStore.Images.Media.DATA };
        // Only the DATA column is requested, which holds the file path for media-store images.
        Cursor cursor = getActivity().getContentResolver().query(uri,projection,null,null,null);
        if (cursor!=null) {
            // Only the first row is read; an empty cursor gives null. getColumnIndexOrThrow throws
            // if the provider has no DATA column.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String result = cursor.moveToFirst() ? cursor.getString(column_index) : null;
            cursor.close();
            return result;
        }
        return uri.getPath();
    }


    private void getChatMessages() {
        Log.d(TAG, "nid : "+namespaceId);
        // The request passes the fixed value 1. namespaceId is only logged above.
        ApiUtil.getApiInterface().getChatMessages(1).enqueue(new ApiCallback<GetChatMessagesResponse>() {
            @Override
            protected void onSuccess(Call<GetChatMessagesResponse> call, Response<GetChatMessagesResponse> response) {
                // Each successful response builds a new adapter from the returned messages and
                // sets it on the recycler.
                mGroupChatAdapter = new GroupChatAdapter(response.body().getMessages());
                mRecylerView.setAdapter(mGroupChatAdapter);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initSocket() opens a new socket when the view is created again.
        mSocketGeneralUtil.removeListener(mSocketListener);
        // The listener is removed before closing, so it no longer touches the adapter once the
        // view is gone.
        mSocketGeneralUtil.close();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_group_chat;
    }
}
