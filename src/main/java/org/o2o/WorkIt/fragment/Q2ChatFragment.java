/*
 * A chat screen for one chatroom. It loads the room's message history over the REST API, then
 * opens a socket for the room that delivers live messages and carries the user's outgoing text.
 * Images picked from the gallery are uploaded to Amazon S3 and sent as ordinary messages holding
 * "[IMG]" plus a link. The arguments written by newInstance drive all of it: the room id for
 * requests and outgoing messages, the room name for the socket, type "question" for a filtered
 * query, and a positive numOfMessages for a preview that shows only that many newest messages at a
 * fixed height with paging off. Older pages are prepended on pull-to-refresh, live messages are
 * appended, and onDestroyView closes the socket.
 */
package org.o2o.WorkIt.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.util.LongSparseArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amazonaws.auth.CognitoCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.services.s3.AmazonS3;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.UUID;

import org.json.JSONException;
import org.o2o.WorkIt.Config;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.adapter.Q2ChatAdapter;
import org.o2o.WorkIt.model.api.User;
import org.o2o.WorkIt.model.api.response.GetQ2ChatMessagesResponse;
import org.o2o.WorkIt.model.internal.Q2ChatMessage;
import org.o2o.WorkIt.model.socket.ServerError;
import org.o2o.WorkIt.model.socket.SocketMessage;
import org.o2o.WorkIt.util.ApiUtil;
import org.o2o.WorkIt.util.Q2SocketUtil;
import org.o2o.WorkIt.util.aws.CognitoManager;
import org.o2o.WorkIt.util.aws.S3Manager;
import org.o2o.WorkIt.util.aws.S3Util;

import retrofit2.Call;
import retrofit2.Response;

import us.ixbebex.util.AlertUtil;
import us.ixbebex.util.ContentUtil;
import us.ixbebex.util.PhotoUtil;

/**
 * Implementing PhotoResult lets the gallery helper hand the chosen image back to onResult, and
 * OnRefreshListener lets the swipe layout's pull gesture call onRefresh.
 */
public class Q2ChatFragment extends _Fragment implements PhotoUtil.PhotoResult, SwipeRefreshLayout.OnRefreshListener {
    /**
     * These view fields are assigned by Q2ChatFragment_ViewBinding, so they are null before
     * binding and again after unbind.
     */
    @BindView(R.id.chat_user_recycler)
    RecyclerView vRecycler;
    @BindView(R.id.chat_user_text)
    EditText vText;
    @BindView(R.id.chat_user_send)
    ImageButton vSend;
    @BindView(R.id.chat_upload_button)
    ImageButton vSendImage;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout vSwipeRefreshLayout;
    @BindView(R.id.optional_hint)
    TextView optionalHint;



    private final String TAG = Q2ChatFragment.class.getSimpleName();

    /**
     * Static, so it is shared by every instance, and a later newInstance call with a listener
     * replaces it for all of them.
     */
    private static listener mListener;

    private CognitoManager mCognitoManager;
    private AmazonS3 mS3;
    private CognitoCredentialsProvider mCognitoCredentialsProvider;
    private LongSparseArray<User> mUsers;
    /**
     * The adapter's getItems list is the only message store; index 0 is the top row and the oldest
     * loaded message.
     */
    private Q2ChatAdapter adapter;

    private static ChatUserFragment _fragment;

    private int mMaxChars;
    private int mColorWhite;
    private boolean mIsConversationStarted;

    private String mSendText;

    private LinearLayoutManager mLayoutManager;
    private String staticChatroomName = "chat-with-guide-124";
    private boolean mIsPrivate;


    public static final String QUESTION_TYPE = "question";
    /**
     * Stays null until the first history page loads; sendMessage and sendImage check for null and
     * do nothing before then.
     */
    private Q2SocketUtil socketUtil;
    /**
     * Kept in a field so that onDestroyView can remove the same listener object it added.
     */
    private Q2SocketUtil.SocketUserListener socketUserListener;
    private long staticChatroomId = 1;

    /**
     * Request code for the gallery pick; onActivityResult forwards the request code it receives to
     * PhotoUtil.
     */
    private static final int PICK_CHAT_IMAGE = 101;
    /**
     * Page number of the oldest page loaded so far, taken from the first response's pagination;
     * loadPreviousPage asks for currentPage + 1.
     */
    private int currentPage;

    public Q2ChatFragment() {
    }

    /**
     * No type is stored, so the history request is made without the question filter; numOfMessages
     * is absent, so getInt returns 0 and the full chat with paging is shown.
     */
    public static Q2ChatFragment newInstance(long chatroomId, String chatroomName) {
        Q2ChatFragment fragment = new Q2ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(Arguments.chatroomId.name(), chatroomId);
        bundle.putString(Arguments.chatroomName.name(), chatroomName);


        fragment.setArguments(bundle);
        return fragment;
    }

    public static Q2ChatFragment newInstance(long chatroomId, String chatroomName, String type) {
        Q2ChatFragment fragment = new Q2ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(Arguments.chatroomId.name(), chatroomId);
        bundle.putString(Arguments.chatroomName.name(), chatroomName);
        bundle.putString(Arguments.chatroomType.name(), type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The listener can't go into the Bundle, so it goes into the static field instead; a positive
     * numOfMessages makes this the preview form.
     */
    public static Q2ChatFragment newInstance(long chatroomId, String chatroomName, String type, int numofMessages, listener listen) {
        Q2ChatFragment fragment = new Q2ChatFragment();
        Bundle bundle = new Bundle();
        mListener = listen;

        bundle.putLong(Arguments.chatroomId.name(), chatroomId);
        bundle.putString(Arguments.chatroomName.name(), chatroomName);
        bundle.putString(Arguments.chatroomType.name(), type);
        bundle.putInt(Arguments.numOfMessages.name(), numofMessages);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets up the list and input handlers first, then starts the history request; the socket is
     * opened only inside that request's success callback.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMaxChars = getResources().getInteger(R.integer.expert_max_chars);

        mSendText = getString(R.string.chat_send);

        // The signed-in user's id is given to the adapter's constructor below.
        long retreivedUserId = Session.getInstance(getContext()).getUser().getId();
        Log.d(TAG, "user id " + retreivedUserId);

        vRecycler.setAdapter(adapter);
        adapter = new Q2ChatAdapter(retreivedUserId, getContext());
        // Pull-to-refresh is wired only in full mode (numOfMessages absent or 0); in preview mode
        // older pages are never loaded.
        if (getArguments().getInt(Arguments.numOfMessages.name()) <= 0)
            vSwipeRefreshLayout.setOnRefreshListener(this);

        mLayoutManager = new LinearLayoutManager(getContext());
        vRecycler.setLayoutManager(mLayoutManager);
        vRecycler.setAdapter(adapter);
        // Stacking from the end lays rows out from the bottom, so a short history sits at the
        // bottom of the list like a chat.
        mLayoutManager.setStackFromEnd(true);

        vText.setOnEditorActionListener(mActionListener);
        vText.addTextChangedListener(mTextWatcher);
        vSend.setOnClickListener(vSendListener);
        vSendImage.setOnClickListener(mUploadListener);
        Log.d(TAG, "here");
        Log.d(TAG, "chatroom id" + (int) getArguments().getLong(Arguments.chatroomId.name()));
        // TextUtils.equals accepts null, so a missing type falls through to the unfiltered branch.
        if (TextUtils.equals(getArguments().getString(Arguments.chatroomType.name()), QUESTION_TYPE)) {

            ApiUtil.getApiInterface().getQ2ChatMessages((int) getArguments().getLong(Arguments.chatroomId.name()), QUESTION_TYPE, null)
                    .enqueue(new ApiCallback<GetQ2ChatMessagesResponse>() {
                        @Override
                        protected void onSuccess(Call<GetQ2ChatMessagesResponse> call, Response<GetQ2ChatMessagesResponse> response) {
                            Log.d(TAG, "success " + response.body().getMessage());
                            // Reverses the page in place so the newest message ends up last in the
                            // list and shows at the bottom.
                            Collections.reverse(response.body().getMessages());
                            if (getArguments().getInt(Arguments.numOfMessages.name()) > 0) {

                                // The loop stops at the smaller of numOfMessages and the page
                                // size. It walks from the end of the reversed page, each one put
                                // above the last: with 5 messages and a limit of 2, index 4 and
                                // then 3 above it, so the newest stays at the bottom.
                                for (int i = 0; i < getArguments().getInt(Arguments.numOfMessages.name())
                                        && i < response.body().getMessages().size(); i++) {
                                    adapter.getItems().add(0, response.body().getMessages().get((response.body().getMessages().size() - 1) - i));
                                }
                            } else {
                                // Full mode: every message of the reversed page is appended in
                                // order.
                                for (Q2ChatMessage message : response.body().getMessages()) {
                                    adapter.getItems().add(message);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Preview mode: pull-to-refresh is turned off and the list gets a
                            // fixed pixel height through setHeight.
                            if (getArguments().getInt(Arguments.numOfMessages.name()) > 0) {
                                vSwipeRefreshLayout.setEnabled(false);
                                setHeight(1836);
                            }
                            // Starting page for loadPreviousPage; older pages count up from here.
                            currentPage = response.body().getPagination().getCurrentPage();

                            try {
                                // Opening the socket only after history is added keeps live
                                // messages below the loaded page.
                                socketUtil = Q2SocketUtil.getInstance(getContext(), getArguments().getString(Arguments.chatroomName.name()));
                                // Incoming socket messages are appended and scrolled into view
                                // only when the user is already at the bottom.
                                socketUtil.addListener(socketUserListener = new Q2SocketUtil.SocketUserListener() {
                                    @Override
                                    public void onMessage(Q2ChatMessage message) {
                                        Log.d(TAG, "question type message");

                                        addMessageAndAutoScroll(message);
                                    }

                                    @Override
                                    public void onError(ServerError error) {
                                        Log.d(TAG, "error");
                                    }

                                    @Override
                                    public void onConversationEnded(SocketMessage message) {
                                    }
                                });
                                socketUtil.open();
                            } catch (URISyntaxException ex) {
                                // If getInstance throws on a first load, socketUtil stays null and
                                // sending text or images does nothing.
                                Log.d(TAG, "error connecting to socket", ex);
                            }

                        }
                    });


        } else {
            // The same flow without the question filter or the preview limit: the whole reversed
            // page is appended.
            ApiUtil.getApiInterface().getQ2ChatMessages((int) getArguments().getLong(Arguments.chatroomId.name()), null, null)
                    .enqueue(new ApiCallback<GetQ2ChatMessagesResponse>() {
                        @Override
                        protected void onSuccess(Call<GetQ2ChatMessagesResponse> call, Response<GetQ2ChatMessagesResponse> response) {
                            Log.d(TAG, "success " + response.body().getMessage());
                            Collections.reverse(response.body().getMessages());
                            for (Q2ChatMessage message : response.body().getMessages()) {
                                adapter.getItems().add(message);
                            }
                            adapter.notifyDataSetChanged();


                            currentPage = response.body().getPagination().getCurrentPage();

                            try {
                                socketUtil = Q2SocketUtil.getInstance(getContext(), getArguments().getString(Arguments.chatroomName.name()));
                                socketUtil.addListener(socketUserListener = new Q2SocketUtil.SocketUserListener() {
                                    @Override
                                    public void onMessage(Q2ChatMessage message) {
                                        Log.d(TAG, "message");
                                        addMessageAndAutoScroll(message);
                                    }

                                    @Override
                                    public void onError(ServerError error) {
                                        Log.d(TAG, "error");
                                    }

                                    @Override
                                    public void onConversationEnded(SocketMessage message) {
                                    }
                                });
                                socketUtil.open();
                            } catch (URISyntaxException ex) {
                                Log.d(TAG, "error connecting to socket", ex);
                            }

                        }
                    });
        }

        // The S3 client is prepared here because onResult uploads through mS3, and that can only
        // happen after this method has run.
        mCognitoManager = CognitoManager.getInstance();
        mCognitoManager.initialize("YOUR_COGNITO_IDENTITY_POOL_ID", Config.AWS.REGION, getContext());
        mCognitoCredentialsProvider = mCognitoManager.getCredentials();
        S3Manager.initialize(mCognitoCredentialsProvider);
        mS3 = S3Manager.getS3Instance();


    }



    /**
     * The send button and the keyboard's action both go through sendMessage.
     */
    View.OnClickListener vSendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendMessage();
        }
    };

    /**
     * Opens the gallery picker; the result comes back through onActivityResult and then onResult.
     */
    View.OnClickListener mUploadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "button clicked");
            PhotoUtil.getPhotoFromGallery(getActivity(), Q2ChatFragment.this, 500, PICK_CHAT_IMAGE);
            Log.d(TAG, "after upload clicked");
        }
    };

    /**
     * IME_NULL (for example Enter on a hardware keyboard) and the GO action send the text; other
     * actions are ignored.
     */
    TextView.OnEditorActionListener mActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_NULL:
                case EditorInfo.IME_ACTION_GO:
                    sendMessage();
                    break;
            }
            // Returning false leaves the event unconsumed, so the editor's default handling still
            // runs.
            return false;

        }
    };


    TextWatcher mTextWatcher = new TextWatcher() {

        Runnable resetSendText = new Runnable() {
            @Override
            public void run() {
            }
        };

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit cancels the pending runnable and posts it again, so it runs only 700 ms
            // after the last change; its body is empty.
            vSend.removeCallbacks(resetSendText);
            vSend.postDelayed(resetSendText, 700);
        }
    };

    /**
     * Sends the typed text over the socket with the session user's id and the room id; nothing is
     * added to the list here, the message shows when the socket delivers it.
     */
    private void sendMessage() {
        // Empty input or no socket leaves the text field untouched.
        if (!TextUtils.isEmpty(vText.getText().toString()) && socketUtil != null) {
            try {
                long sessionUserId = Session.getInstance(getContext()).getUser().getId();
                Long chatroomId = getArguments().getLong(Arguments.chatroomId.name());
                socketUtil.message(sessionUserId, chatroomId, vText.getText().toString());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // The field is cleared even when building the message threw JSONException, so that
            // text is lost.
            vText.setText(null);
        }
    }

    /**
     * An image is sent as a normal text message whose body is "[IMG]" followed by the uploaded
     * file's URL.
     */
    private void sendImage(String imageUrl) {
        String sendMessageText = "[IMG]" + imageUrl;
        Log.d(TAG, sendMessageText);
        if (socketUtil != null) {
            try {
                long sessionUserId = Session.getInstance(getContext()).getUser().getId();
                Long chatroomId = getArguments().getLong(Arguments.chatroomId.name());
                socketUtil.message(sessionUserId, chatroomId, sendMessageText);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // Clearing the field here also throws away any text the user had typed before the
            // upload finished.
            vText.setText(null);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "on activity result in fragment" + requestCode + ", " + resultCode + ", " + data);
        // A cancelled pick usually returns null data, and in that case PhotoUtil is not called at
        // all.
        if (data != null) {
            PhotoUtil.onActivityResult(requestCode, -1, null, requestCode, resultCode, data, false, getContext(), this);
        }
    }

    /**
     * Turns the picked URI into a file path, uploads the file, and sends its link once the
     * transfer reports COMPLETED.
     */
    @Override
    public void onResult(Uri result) {
        Log.d(TAG, "on image select result");
        String realPath;

        // A path with a dot, such as /storage/emulated/0/DCIM/a.jpg, is used as is; a content URI
        // path such as /external/images/media/42 has no dot and is resolved through ContentUtil.
        if (result.getPath().contains("."))
            realPath = result.getPath();
        else
            realPath = ContentUtil.getPath(getContext(), result);
        try {
            Log.d(TAG, "selected image path : " + realPath);
            File f = new File(realPath);
            // The object key under "chat-images" starts with a random UUID, so two files with the
            // same name get different keys.
            final String key = UUID.randomUUID().toString() + "-" + f.getName();
            // The upload goes to the "chat-images" bucket under the random key.
            TransferObserver observer = S3Util.upload("chat-images", key, f, mS3, getContext());
            observer.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    Log.d(TAG, "transfer state : " + state.name());
                    // The link is sent only once the upload has completed.
                    if (state.equals(TransferState.COMPLETED)) {
                        sendImage("http://chat-images.example/" + key);
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    Log.d(TAG, "progress changed : " + bytesCurrent + "," + bytesTotal);

                }

                @Override
                public void onError(int id, Exception ex) {
                    Log.d(TAG, "transfer error");
                }
            });

        } catch (Exception ex) {
            // Any failure, including new File throwing NullPointerException for a null path, is
            // only logged, and no message is sent.
            Log.d(TAG, "exception ", ex);
        }
    }


    /**
     * Looks up a media URI's file path through the MediaStore DATA column; a null URI gives null,
     * and a null cursor gives the URI's own path.
     */
    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        } else {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // Reads the first row; with an empty result, getString on that cursor would throw.
                cursor.moveToFirst();
                String pathFile = cursor.getString(column_index);
                cursor.close();
                return pathFile;
            } else {
                return uri.getPath();
            }

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The room's socket closes with the view and the listener is removed, so a message can't
        // reach a detached fragment; onActivityCreated opens a new one.
        if (socketUtil != null) {
            socketUtil.close();
            socketUtil.removeListener(socketUserListener);
        }
    }

    /**
     * Appends a live message and keeps the view pinned to the bottom only if the last row was
     * fully visible before the add.
     */
    private void addMessageAndAutoScroll(Q2ChatMessage message) {
        // Measured before the add: with 10 rows and row 9 fully visible, 9 == 9, so after the add
        // the list scrolls to row 10. On an empty list both sides are -1 (NO_POSITION), so it also
        // scrolls.
        boolean scrollToBottom = mLayoutManager.findLastCompletelyVisibleItemPosition() == (adapter.getItemCount() - 1);

        adapter.getItems().add(message);

        adapter.notifyDataSetChanged();

        if (scrollToBottom) {
            scrollToBottom();

        }
    }

    /**
     * Smooth-scrolls to the last adapter position.
     */
    private void scrollToBottom() {
        vRecycler.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    private void showError(String error) {
        AlertUtil.showSnackBar(getSnackBarParent(), error);
    }


    /**
     * Bundle.getString returns null when the key is absent, and none of the three newInstance
     * overloads sets this key.
     */
    private String getSocketConversationId() {
        return getArguments().getString(Arguments.socketConversationId.name());
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_q2_chat;
    }

    /**
     * Fetches the next older page and puts it above the current rows; currentPage goes up only
     * after a successful response, so a failed request asks for the same page on the next pull.
     */
    private void loadPreviousPage() {
        int nextPage = currentPage + 1;
        long roomId = getArguments().getLong(Arguments.chatroomId.name());

        if (TextUtils.equals(getArguments().getString(Arguments.chatroomType.name()), QUESTION_TYPE)) {
            ApiUtil.getApiInterface().getQ2ChatMessages(roomId, QUESTION_TYPE, nextPage)
                    .enqueue(new ApiCallback<GetQ2ChatMessagesResponse>() {
                        @Override
                        protected void onSuccess(Call<GetQ2ChatMessagesResponse> call, Response<GetQ2ChatMessagesResponse> response) {
                            // Stops the pull-to-refresh spinner once the page has arrived.
                            vSwipeRefreshLayout.setRefreshing(false);

                            Log.d(TAG, "success " + response.body().getMessage());
                            int addedMessagesCount = response.body().getMessages().size();

                            // Inserting each message at index 0 reverses the page: a response [d,
                            // e, f] over rows c, b, a becomes f, e, d, c, b, a, the same order as
                            // the first load's reverse-then-append.
                            for (Q2ChatMessage message : response.body().getMessages()) {
                                adapter.getItems().add(0, message);
                            }
                            // A range insert at the top leaves the existing rows in place without
                            // rebinding all of them.
                            adapter.notifyItemRangeInserted(0, addedMessagesCount);
                            currentPage++;

                        }
                    });
        } else {
            // The same paging without the question filter.
            ApiUtil.getApiInterface().getQ2ChatMessages(roomId, null, nextPage)
                    .enqueue(new ApiCallback<GetQ2ChatMessagesResponse>() {
                        @Override
                        protected void onSuccess(Call<GetQ2ChatMessagesResponse> call, Response<GetQ2ChatMessagesResponse> response) {
                            vSwipeRefreshLayout.setRefreshing(false);


                            Log.d(TAG, "success " + response.body().getMessage());
                            int addedMessagesCount = response.body().getMessages().size();

                            for (Q2ChatMessage message : response.body().getMessages()) {
                                adapter.getItems().add(0, message);
                            }

                            adapter.notifyItemRangeInserted(0, addedMessagesCount);
                            currentPage++;

                        }
                    });
        }
    }

    /**
     * Pull-to-refresh at the top of the list loads older messages, not newer ones.
     */
    @Override
    public void onRefresh() {
        Log.d(TAG, "refresh");
        loadPreviousPage();
    }

    /**
     * Returns the total height of the list's content in pixels, which can exceed the height of the
     * view on screen.
     */
    public int getHeight() {
        return vRecycler.computeVerticalScrollRange();
    }

    /**
     * Replaces the swipe layout's params with full width, the given height, and a bottom margin
     * equal to the theme's actionBarSize (0 if unset); any rules or margins from the layout file
     * are dropped. It does nothing while the view is unbound.
     */
    public void setHeight(int heightInPixels) {
        if (vSwipeRefreshLayout != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightInPixels);
            params.setMargins(0, 0, 0, (int) getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize}).getDimension(0, 0));
            vSwipeRefreshLayout.setLayoutParams(params);
        }
    }

    /**
     * Constant names serve as Bundle keys through name(), so renaming a constant changes the key
     * it reads and writes.
     */
    public enum Arguments {
        chatroomId,
        chatroomName,
        socketConversationId,
        defaultFlag,
        chatroomType,
        numOfMessages
    }

    /**
     * Callback type stored in the static mListener by the five-argument newInstance.
     */
    public interface listener {
        public void onViewCreated();
    }
}
