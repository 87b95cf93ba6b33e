/*
 * Message list of a chat room. onActivityCreated loads the room's history through the API into
 * Q2ChatAdapter in reversed order, then opens the room's Q2SocketUtil, whose incoming messages are
 * appended by addMessageAndAutoScroll; it also sets up the S3 client used for image uploads. As
 * ContainerControlFragment.Listener it sends typed text over that socket, and for images uploads
 * the file to S3 and, once the upload completes, sends an "[IMG]" message carrying the object
 * link. The socket exists only after a history request succeeds, and onDestroyView closes it and
 * removes the listener.
 */
package org.o2o.WorkIt.fragment.DestructuredQ2Chat;

import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.amazonaws.auth.CognitoCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.services.s3.AmazonS3;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.o2o.WorkIt.Config;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.adapter.Q2ChatAdapter;
import org.o2o.WorkIt.fragment.Q2ChatFragment;
import org.o2o.WorkIt.fragment._Fragment;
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

import us.ixbebex.util.ViewUtil;

public class ContainerMessageFragment extends _Fragment implements SwipeRefreshLayout.OnRefreshListener, ContainerControlFragment.Listener {

    /**
     * Chatroom type that selects the question branch in onActivityCreated; that branch also sends
     * it as the type argument of the history request.
     */
    public static final String QUESTION_TYPE = "question";

    @BindView(R.id.root_view)
    RelativeLayout rootView;

    private CognitoCredentialsProvider mCognitoCredentialsProvider;

    private CognitoManager mCognitoManager;

    private AmazonS3 mS3;

    /**
     * The newInstance methods store arguments under these constants' names, such as "chatroomId".
     */
    public enum Arguments {
        chatroomName, chatroomId, chatroomType, numOfMessages
    }

    @BindView(R.id.chat_user_recycler)
    RecyclerView vRecycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout vSwipeRefreshLayout;

    /**
     * Kept so addMessageAndAutoScroll can ask which item is the last one fully visible.
     */
    private LinearLayoutManager mLayoutManager;

    private Q2ChatAdapter adapter;
    /**
     * Page number from the history response's pagination, read by loadPreviousPage.
     */
    private int currentPage;
    private Q2SocketUtil socketUtil;
    /**
     * Kept so onDestroyView can remove the same listener that was added.
     */
    private Q2SocketUtil.SocketUserListener socketListener;
    private final String TAG = ContainerMessageFragment.class.getSimpleName();


    /**
     * Stores only id and name; with no type the history loads through the non-question branch, and
     * numOfMessages reads as 0 from the Bundle, so the whole page is shown and the layout height
     * is left alone.
     */
    public static ContainerMessageFragment newInstance(long chatroomId, String chatroomName) {
        ContainerMessageFragment frag = new ContainerMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(Arguments.chatroomId.name(), chatroomId);
        bundle.putString(Arguments.chatroomName.name(), chatroomName);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * numOfMessages caps how many history messages the question branch shows; any value above 0
     * also turns off pull-to-refresh and resizes the list.
     */
    public static ContainerMessageFragment newInstance(long chatroomId, String chatroomName, String chatroomType, int numOfMessages) {
        ContainerMessageFragment frag = new ContainerMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(Arguments.chatroomId.name(), chatroomId);
        bundle.putString(Arguments.chatroomName.name(), chatroomName);
        bundle.putString(Arguments.chatroomType.name(), chatroomType);
        bundle.putInt(Arguments.numOfMessages.name(), numOfMessages);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        long currentUserId = Session.getInstance(getContext()).getUser().getId();

        vRecycler.setAdapter(adapter);
        adapter = new Q2ChatAdapter(currentUserId, getContext());

        mLayoutManager = new LinearLayoutManager(getContext());
        vRecycler.setLayoutManager(mLayoutManager);
        vRecycler.setAdapter(adapter);
        // setStackFromEnd lays the items out from the bottom edge of the list.
        mLayoutManager.setStackFromEnd(true);

        Log.d(TAG, "here");

        Log.d(TAG, "chatroom id" + (int) getArguments().getLong(Q2ChatFragment.Arguments.chatroomId.name()));

        String chatRoomType = getArguments().getString(Q2ChatFragment.Arguments.chatroomType.name());

        // TextUtils.equals accepts null, so a missing type takes the else branch; both branches
        // request the same room id, cast from long to int, and differ in the type argument.
        if (TextUtils.equals(chatRoomType, QUESTION_TYPE)) {
            ApiUtil.getApiInterface().getQ2ChatMessages((int) getArguments().getLong(Q2ChatFragment.Arguments.chatroomId.name()), QUESTION_TYPE, null).enqueue(new ApiCallback<GetQ2ChatMessagesResponse>() {

                @Override
                protected void onSuccess(Call<GetQ2ChatMessagesResponse> call, Response<GetQ2ChatMessagesResponse> response) {

                    Log.d(TAG, "success " + response.body().getMessage());

                    List<Q2ChatMessage> messages = response.body().getMessages();

                    // count is the smaller of numOfMessages and the page size; with numOfMessages
                    // 0, as when it was never set, count is 0 and the else branch adds every
                    // message.
                    int count = Math.min(getArguments().getInt(Q2ChatFragment.Arguments.numOfMessages.name()), messages.size());

                    if (count > 0 && messages.size() > 0) {
                        // add the messages newest first
                        for (int i = 0; i < messages.size(); i++) {

                            // remaining runs count, count - 1, down to 1, so the items added are
                            // indexes count - 1 down to 0: with 5 messages and numOfMessages 3 the
                            // adapter gets indexes 2, 1, 0, the loop stops at i = 3, and the other
                            // two are left out.
                            int remaining = count - i;
                            if (remaining <= 0) {
                                break;
                            }
                            Log.d(TAG, "adding " + i);
                            // A failed add is printed and skipped, so the remaining messages still
                            // load.
                            try {
                                adapter.getItems().add(messages.get(remaining - 1));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        // Reversing in place changes the response's own list, then every message
                        // is appended in that reversed order.
                        Collections.reverse(response.body().getMessages());
                        for (Q2ChatMessage message : response.body().getMessages()) {
                            adapter.getItems().add(message);
                        }
                    }

                    adapter.notifyDataSetChanged();
                    vRecycler.scrollTo(0, 0);

                    // A positive numOfMessages turns off pull-to-refresh and has setHeight size
                    // the swipe layout to the measured list content.
                    if (getArguments().getInt(Q2ChatFragment.Arguments.numOfMessages.name()) > 0) {
                        Log.d(TAG, "setting new height");
                        vSwipeRefreshLayout.setEnabled(false);
                        setHeight(870);
                    }

                    currentPage = response.body().getPagination().getCurrentPage();

                    try {
                        // The socket is looked up by chatroom name and set up only here, after
                        // history has arrived, so text sent before then is dropped by
                        // onNewMessageSent's null check. The listener is added before open(), and
                        // a URISyntaxException is logged and the screen carries on without it.
                        socketUtil = Q2SocketUtil.getInstance(getContext(), getArguments().getString(Q2ChatFragment.Arguments.chatroomName.name()));

                        socketUtil.addListener(socketListener = new Q2SocketUtil.SocketUserListener() {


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
                            public void onConversationEnded(SocketMessage socketMessage) {
                            }
                        });

                        socketUtil.open();
                    } catch (URISyntaxException e) {
                        Log.d(TAG, "error connecting to socket", e);
                    }

                }


            });
        }
        else {
                    // Same flow without a type filter and without a count cap: the full page is
                    // reversed and shown, then the socket is opened as in the question branch.
                    ApiUtil.getApiInterface().getQ2ChatMessages((int) getArguments().getLong(Q2ChatFragment.Arguments.chatroomId.name()), null, null).enqueue(new ApiCallback<GetQ2ChatMessagesResponse>() {

                        @Override
                        protected void onSuccess(Call<GetQ2ChatMessagesResponse> call, Response<GetQ2ChatMessagesResponse> response) {
                            Log.d(TAG, "success " + response.body().getMessage());
                            Collections.reverse(response.body().getMessages());
                            for (Q2ChatMessage message : response.body().getMessages()) {
                                adapter.getItems().add(message);
                            }
                            adapter.notifyDataSetChanged();
                            if (getArguments().getInt(Q2ChatFragment.Arguments.numOfMessages.name()) > 0) {
                                Log.d(TAG, "setting new height");
                                vSwipeRefreshLayout.setEnabled(false);
                                setHeight(870);
                            }
                            currentPage = response.body().getPagination().getCurrentPage();


                            try {
                                socketUtil = Q2SocketUtil.getInstance(getContext(), getArguments().getString(Q2ChatFragment.Arguments.chatroomName.name()));

                                socketUtil.addListener(socketListener = new Q2SocketUtil.SocketUserListener() {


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
                                    public void onConversationEnded(SocketMessage socketMessage) {
                                    }
                                });

                                socketUtil.open();
                            } catch (URISyntaxException e) {
                                Log.d(TAG, "error connecting to socket", e);
                            }

                        }


                    });
                }

        // This runs straight after the history request is enqueued, without waiting for its
        // answer; onImageReadyToBeUploadedToS3 relies on mS3 being set here.
        mCognitoManager = CognitoManager.getInstance();
        mCognitoManager.initialize("YOUR_COGNITO_IDENTITY_POOL_ID", Config.AWS.REGION, getContext());
        mCognitoCredentialsProvider = mCognitoManager.getCredentials();
        S3Manager.initialize(mCognitoCredentialsProvider);
        mS3 = S3Manager.getS3Instance();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The room's socket closes with the view and the listener is removed, so a message can't
        // reach a detached fragment; onActivityCreated opens a new one.
        if (socketUtil != null) {
            socketUtil.close();
            socketUtil.removeListener(socketListener);
        }
    }

    private void addMessageAndAutoScroll(Q2ChatMessage message) {

        // Whether the user was at the bottom is checked before the add: with 10 items and item 9
        // fully visible, the list scrolls to the new item 10; if the user has scrolled up to older
        // messages, the position is kept.
        boolean wasAtBottom = mLayoutManager.findLastCompletelyVisibleItemPosition() ==
                adapter.getItemCount() - 1;
        adapter.getItems().add(message);
        adapter.notifyDataSetChanged();
        if (wasAtBottom) {
            scrollToBottom();
        }
        // setHeight then resizes the swipe layout to the grown list.
        setHeight(0);
    }

    private void scrollToBottom() {
        // Called only after an add, so the adapter is never empty and the target index is at least
        // 0.
        vRecycler.smoothScrollToPosition(adapter.getItemCount() - 1);
    }


    private void loadPreviousPage() {
        int page = currentPage;
        long chatroomId = getArguments().getLong(Q2ChatFragment.Arguments.chatroomId.name());


    }

    @Override
    public void onRefresh() {
        Log.d(TAG, "refresh");
        loadPreviousPage();
    }

    /**
     * Sizes vSwipeRefreshLayout to the recycler's own content height: the recycler is measured at
     * exactly the root view's width and at most 10000 px tall, and that measured height becomes
     * the swipe layout's height, with full width and a bottom margin of one action-bar height.
     * Does nothing once the binding has cleared the field to null.
     */
    public void setHeight(int availableHeight) {

        if (vSwipeRefreshLayout != null) {


            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int displayHeight = size.y;
            TypedArray tv = getContext().getTheme().obtainStyledAttributes(new int[] {android.R.attr.actionBarSize});
            // Action bar size from the theme attribute, or 0 if the theme does not define it.
            int actionBarHeight = (int) tv.getDimension(0, 0);
            int availableHt = displayHeight - (actionBarHeight * 2 + 50);
            int range = vRecycler.computeVerticalScrollRange();


            vRecycler.measure(View.MeasureSpec.makeMeasureSpec(rootView.getWidth(),
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000,
                    View.MeasureSpec.AT_MOST));

            Log.d(TAG, "rv ht : " + vRecycler.getMeasuredHeight());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, vRecycler.getMeasuredHeight());


            params.setMargins(0, 0, 0, actionBarHeight);
            vSwipeRefreshLayout.setLayoutParams(params);
        }

    }

    /**
     * Sends over the room socket with the current user id and room id; before the socket exists,
     * or on a JSON error, the message is dropped without notice.
     */
    @Override
    public void onNewMessageSent(String message) {

        Log.d(TAG, "rcvd new message");
        if (socketUtil != null) {
            try {
                long currentUserId = Session.getInstance(getContext()).getUser().getId();
                Long chatroomId = getArguments().getLong(Q2ChatFragment.Arguments.chatroomId.name());
                socketUtil.message(currentUserId, chatroomId, message);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same path as text; the "[IMG]" prefix added by the caller is what sets the payload apart as
     * an image.
     */
    @Override
    public void onNewImageMessageSent(String s3Object) {

        Log.d(TAG, "rcvd new image");
        Log.d(TAG, "rcvd new message");
        if (socketUtil != null) {
            try {
                long currentUserId = Session.getInstance(getContext()).getUser().getId();
                Long chatroomId = getArguments().getLong(Q2ChatFragment.Arguments.chatroomId.name());
                socketUtil.message(currentUserId, chatroomId, s3Object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void hideKeyboard(EditText editText) {

        ViewUtil.hideKeyboard(getActivity());
    }

    @Override
    public void onImageReadyToBeUploadedToS3(String selectedImagePath) {

        Log.d(TAG, "rcvd image ready to be uploaded");

        try {

            Log.d(TAG, "selected image path : " + selectedImagePath);
            File fileToUploadToS3 = new File(selectedImagePath);
            // The object key in "chat-images" starts with a random UUID, so two files with the
            // same name get different keys. The upload runs asynchronously.
            final String key = UUID.randomUUID().toString() + "-" + fileToUploadToS3.getName();
            TransferObserver transferObserver = S3Util.upload("chat-images", key, fileToUploadToS3, mS3, getContext());

            // The listener is attached once the upload has been started; progress and errors are
            // only logged, so a failed upload leaves the chat unchanged.
            transferObserver.setTransferListener(new TransferListener() {

                @Override
                public void onStateChanged(int id, TransferState state) {

                    Log.d(TAG, "transfer state : " + state.name());

                    // The "[IMG]" prefix, then the base URL, then the key. It is sent only once
                    // the upload has completed.
                    if (state.equals(TransferState.COMPLETED)) {
                        onNewImageMessageSent("[IMG]http://chat-images.s3.example/" + key);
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

        } catch (Exception e) {
            Log.d(TAG, "exception ", e);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_destructured_q2_chat_container_message;
    }


}
