/*
 * A standalone version of the group chat screen. It inflates its own layout and finds its views by
 * id in onViewCreated. It seeds the message list with one placeholder message and builds its own
 * Cognito credentials, S3 client and TransferUtility. The shared SocketGeneralUtil instance is
 * opened in onActivityCreated, which runs after onViewCreated, so the adapter and buttons exist
 * before any socket message arrives. Image picks use the system chooser. onActivityResult uploads
 * the chosen file with public read access and adds its link as a chat message. Sent messages use
 * the fixed user id 99.
 */
package org.o2o.WorkIt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.adapter.GeneralChatAdapter;
import org.o2o.WorkIt.model.socket.MessageForGeneral;
import org.o2o.WorkIt.model.socket.ServerError;
import org.o2o.WorkIt.model.socket.SocketMessage;
import org.o2o.WorkIt.util.SocketGeneralUtil;

public class GroupChatFragment_tmp extends Fragment {

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();
    private final String BUCKET_NAME = "new-sendbird";

    private Button mButtonSend;
    private ImageButton mButtonUpload;
    private RecyclerView mRecylerView;
    private EditText mUserText;
    private GeneralChatAdapter mGeneralChatAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private SocketGeneralUtil mSocketGeneralUtil;

    // Amazon S3
    private CognitoCachingCredentialsProvider credentialsProvider;
    private AmazonS3                          s3;
    private TransferUtility                   transferUtility;
    /**
     * The request code is checked in onActivityResult, so only gallery picks started here are
     * handled.
     */
    private static final int PICK_IMAGE = 100;

    public static GroupChatFragment_tmp newInstance() {
        return new GroupChatFragment_tmp();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.d(TAG, TAG);

        // Runs after onViewCreated, so mGeneralChatAdapter already exists when onMessage first
        // fires.
        initSocket();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "on view created");


        mButtonSend = view.findViewById(R.id.group_chat_user_send);
        mUserText = view.findViewById(R.id.group_chat_user_text);
        mButtonSend.setOnClickListener(mSendListener);

        mButtonUpload = view.findViewById(R.id.group_chat_upload_button);
        mButtonUpload.setOnClickListener(mUploadListener);

        //init the recycler view
        mRecylerView = view.findViewById(R.id.group_chat_user_recycler);
        mLinearLayoutManager = new LinearLayoutManager(this.getContext());
        mRecylerView.setLayoutManager(mLinearLayoutManager);
        //init the setAdapter
        ArrayList<MessageForGeneral> mMessages = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message", "pehla message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            mMessages.add(new MessageForGeneral(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mGeneralChatAdapter = new GeneralChatAdapter(this.getContext(), mMessages);
        mRecylerView.setAdapter(mGeneralChatAdapter);


        //AMAZON S3 STUFF
        // Initialize the Amazon Cognito credentials provider
        credentialsProvider = new CognitoCachingCredentialsProvider(
                this.getContext(),
                "IDENTITY_POOL_ID_PLACEHOLDER", // Identity Pool ID
                Regions.US_EAST_1 // Region
        );

        s3 = new AmazonS3Client(credentialsProvider);
        // transferUtility is used only in onActivityResult, and it uploads the picked file in the
        // background.
        transferUtility = new TransferUtility(s3, this.getContext());
    }

    private void initSocket() {
        try {
            // getInstance returns the shared instance for this context. A URISyntaxException
            // leaves mSocketGeneralUtil null, which is why onDestroyView checks for null.
            mSocketGeneralUtil = SocketGeneralUtil.getInstance(this.getContext());
            mSocketGeneralUtil.addListener(mSocketListener);
            mSocketGeneralUtil.open();
        } catch (URISyntaxException e) {
            Log.d(TAG, "URI Syntax Exception ", e);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_group_chat, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initSocket() adds the listener and opens the shared socket again when the view is
        // created again.
        if (mSocketGeneralUtil != null) {
            mSocketGeneralUtil.removeListener(mSocketListener);
            mSocketGeneralUtil.close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "result " + requestCode + ", " + resultCode + ", " + data);
        // Only a PICK_IMAGE result with RESULT_OK goes on. Cancelled picks and other request codes
        // do nothing.
        if (requestCode == PICK_IMAGE)
        {
            if (resultCode == Activity.RESULT_OK) {
                Uri pPath = data.getData();
                String path = getPath(pPath);
                try {
                    Log.d(TAG, path);
                    File cacheFile = new File(path);
                    // A random prefix keeps files with the same name apart. PublicRead lets the
                    // link built below be opened without credentials.
                    final String key = UUID.randomUUID().toString() + "-" + cacheFile.getName();
                    transferUtility.upload(
                            BUCKET_NAME,     //this is the bucket name on S3
                            key,
                            cacheFile,
                            CannedAccessControlList.PublicRead //to make the file public
                    );
                    // The link is the bucket path followed by the same key used for the upload,
                    // sent with the fixed user id 99.
                    JSONObject jsonObject = mSocketGeneralUtil.message("https://s3.amazonaws.com/new-sendbird/" + key, 99l);
                    // type 0 with fileType 1 marks an image link. The send listener uses fileType
                    // 0 for text.
                    jsonObject.put("type", 0);
                    jsonObject.put("fileType", 1);
                    jsonObject.put("message", jsonObject.get("body"));
                    // Copies the user_id that message() placed in the JSON into the userId key.
                    jsonObject.put("userId", jsonObject.get("user_id"));
                    mGeneralChatAdapter.addMessage(new MessageForGeneral(jsonObject));
                } catch (Exception e) {
                    Log.d(TAG , "exception ",e);
                }
            }
        }

    }

    /**
     * Same lookup as the chat fragment. null gives null, a missing cursor gives the Uri's own
     * path, an empty one gives null, and only the first row's DATA column is read.
     */
    public String getPath(Uri uri) {
        if (uri==null) {
            return null;
        }
        // this will only work for images selected from gallery
        String [] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().getContentResolver().query(uri,projection,null,null,null);
        if (cursor!=null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String result = cursor.moveToFirst() ? cursor.getString(column_index) : null;
            cursor.close();
            return result;
        }
        return uri.getPath();
    }



    /**
     * Incoming messages are added to the adapter. A conversation end or a server error is only
     * logged.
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
     * Builds a text message with user id 99, type 0 and fileType 0, and adds it to the adapter.
     */
    View.OnClickListener mSendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String msg = mUserText.getText().toString();
            Log.d(TAG, "sending" + msg);
            try {
                JSONObject jsonObject = mSocketGeneralUtil.message(msg, 99l);
                jsonObject.put("type", 0);
                jsonObject.put("fileType", 0);
                jsonObject.put("message", msg);
                jsonObject.put("userId", jsonObject.get("user_id"));
                mGeneralChatAdapter.addMessage(new MessageForGeneral(jsonObject));
            } catch (JSONException e) {
                Log.d(TAG, "JSON EXCEPTION", e);
            }
        }
    };

    View.OnClickListener mUploadListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d(TAG, "upload clicked");
            // Asks for any image through ACTION_GET_CONTENT inside a chooser. The pick comes back
            // to onActivityResult under PICK_IMAGE.
            Intent gallery = new Intent();
            gallery.setType("image/*");
            gallery.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(gallery, "Select Image"), PICK_IMAGE);
        }
    };

}
