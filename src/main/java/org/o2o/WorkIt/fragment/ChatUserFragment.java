/*
 * Runs a chat screen where the user asks a question and then exchanges messages with a bot and
 * with experts over a socket. onActivityCreated builds the message list and wires the inputs, then
 * initSocket registers the listener, opens and logs in, and calls refresh. refresh either loads
 * the stored question's history over the REST API or greets the user for a new conversation. The
 * question id and socket conversation id live in the arguments Bundle; a null conversation id
 * makes the next send create a conversation, and the first incoming reply supplies its id. Images
 * picked from the gallery are uploaded to S3, and their URL is sent as a message once the upload
 * completes.
 */
package org.o2o.WorkIt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amazonaws.auth.CognitoCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.services.s3.AmazonS3;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.o2o.WorkIt.Config;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.adapter.ChatUserAdapter;
import org.o2o.WorkIt.model.api.Message;
import org.o2o.WorkIt.model.api.User;
import org.o2o.WorkIt.model.api.response.QuestionDetailsResponse;
import org.o2o.WorkIt.model.internal.ChatUserMessage;
import org.o2o.WorkIt.model.socket.MessageForUser;
import org.o2o.WorkIt.model.socket.ServerError;
import org.o2o.WorkIt.model.socket.SocketMessage;
import org.o2o.WorkIt.service.ReceiveFcmService;
import org.o2o.WorkIt.util.ApiUtil;
import org.o2o.WorkIt.util.SecurePreferenceUtil;
import org.o2o.WorkIt.util.SocketUserUtil;
import org.o2o.WorkIt.util.aws.CognitoManager;
import org.o2o.WorkIt.util.aws.S3Manager;
import org.o2o.WorkIt.util.aws.S3Util;

import retrofit2.Call;
import retrofit2.Response;

import us.ixbebex.util.AlertUtil;
import us.ixbebex.util.ContentUtil;
import us.ixbebex.util.PhotoUtil;
import us.ixbebex.util.ViewUtil;
import us.ixbebex.util.view.DateUtil;

/**
 * Implements PhotoUtil.PhotoResult so that the gallery picker hands the chosen image back to
 * onResult.
 */
public class ChatUserFragment extends _Fragment implements PhotoUtil.PhotoResult {

    /**
     * Each constant's name() is used as a Bundle key, so renaming a constant changes the key and
     * makes stored ids unreadable.
     */
    private enum Arguments {
        apiQuestionId,
        socketConversationId
    }

    private final String TAG = ChatUserFragment.class.getSimpleName();

    /**
     * Marks "no question". setApiQuestionId stores it for null and refresh compares against it, so
     * a real question id of 0 would be treated as a new conversation.
     */
    private static final int UNSET = 0;

    /**
     * The binding is nullable, but refresh and sendMessage call it without a null check, so the
     * layout must contain this button whenever they run.
     */
    @Nullable
    @BindView(R.id.lock_button) ImageButton lockButton;


    private ChatUserAdapter mAdapter;

    @BindView(R.id.chat_user_recycler) RecyclerView vRecycler;
    @BindView(R.id.chat_user_text) EditText vText;
    @BindView(R.id.chat_user_send) ImageButton vSend;

    @Nullable
    @BindView(R.id.chat_upload_button) ImageButton vSendImage;
    private LinearLayoutManager mLayoutManager;

    /**
     * mIsConversationStarted becomes true when history loads or a conversation is created, and
     * onMessage adopts a conversation id only while it is true. mIsPrivate is sent with
     * createConversation and is flipped by the lock button.
     */
    private boolean mIsConversationStarted, mIsPrivate;

    private int mColorWhite, mMaxChars;
    private String mSendText;
    private LongSparseArray<User> mUsers;
    private SocketUserUtil mSocketUserUtil;
    /**
     * Set by newInstance() to the most recently created instance.
     */
    private static ChatUserFragment _fragment;
    /**
     * Defaults to 1. initSocket replaces it with the user's language id when the user has a
     * language, and every create and message call sends it.
     */
    private int languageId = 1;
    private CognitoManager mCognitoManager;
    private CognitoCredentialsProvider mCognitoCredentialsProvider;
    private AmazonS3 mS3;
    /**
     * Request code passed to the gallery picker so that its result can be matched.
     */
    private static final int PICK_CHAT_IMAGE = 100;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_user;
    }

    /**
     * Registered in initSocket and removed in onDestroyView, so it receives events only while the
     * view exists.
     */
    SocketUserUtil.SocketUserListener mSocketListener = new SocketUserUtil.SocketUserListener() {
        @Override
        public void onMessage(MessageForUser message) {
            Log.d(TAG,"message : " + message.getFrom() + ", " + message.getTimestamp()+ ", " + message.getExpertId());
            // The first reply after this client creates a conversation carries the new id. Storing
            // it switches later sends from createConversation to message. Anonymous users also get
            // the question id appended to their locally stored question list.
            if(getSocketConversationId() == null && mIsConversationStarted){
               setSocketConversationId(message.getSocketConversationId());

                if(Session.getInstance(getContext()).isAnonymous()){
                    List<Long> localQuestions = SecurePreferenceUtil.getAnonymousMyQuestions(getContext());
                    localQuestions.add(message.getApiQuestionId());
                    SecurePreferenceUtil.setAnonymousMyQuestions(localQuestions, getContext());
                }


            }
            // Messages for any other conversation become notifications, one for each body string,
            // instead of rows in this list.
            if(!TextUtils.equals(message.getSocketConversationId(), getSocketConversationId())) {

                for(String data : message.getBody()){
                    ReceiveFcmService.showQuestionNotification(null,data, message.getApiQuestionId(),
                            message.getSocketConversationId(), getContext());
                }
            }else {
                String from = getString(R.string.app_name);

                // A sender of "watson" is labelled with the bot's name; any other sender is
                // labelled with the expert name from the message.
                if (TextUtils.equals(message.getFrom(), "watson")) {

                    addMessages(getString(R.string.chat_workit_bot), message);

                } else {

                    addMessages(message.getExpertName(), message);
                }


            }

        }

        // Turns each body string into its own Expert row with the message's timestamp, so a body
        // of three strings adds three rows. They are added in one call, so the auto-scroll check
        // runs once.
        private void addMessages(String name, MessageForUser message) {
            List<ChatUserMessage> list = new ArrayList<>();
            for (String data: message.getBody()
                 ) {
                list.add(new ChatUserMessage(ChatUserMessage.ChatUserOrigin.Expert,
                        name, data, message.getTimestamp()));
            }

            addMessagesAndAutoScroll(list);
        }

        @Override
        public void onError(ServerError error) {
            Log.d(TAG, "on error message " + error.getMessage());
            showError(error.getMessage());
        }

        @Override
        public void onConversationEnded(SocketMessage message) {
            Log.d(TAG, "conversation ended " + message.getSocketConversationId());
            // Only the end of the conversation shown here locks the input; ends for other
            // conversations are ignored.
            if(TextUtils.equals(message.getSocketConversationId(), getSocketConversationId())){
                lockConversation(true);
            }
        }

    };

    /**
     * The button path checks for empty text and shows a toast; the keyboard path relies on the
     * emptiness check inside sendMessage.
     */
    View.OnClickListener vSendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(vText.getText().toString())) {
                sendMessage();
            } else {
                AlertUtil.showToast("Can't send empty message", getActivity());
            }
        }
    };

    /**
     * Toggles privacy before a conversation starts. The icon is chosen from the old value and then
     * the flag flips: when the flag is false, the locked icon shows and the flag becomes true.
     */
    @OnClick(R.id.lock_button)
    public void lockConversation(View v) {
        if(mIsPrivate) {
            lockButton.setImageResource(R.drawable.ic_common_unlock);
        }else {
            lockButton.setImageResource(R.drawable.ic_lock_locked);
        }
            mIsPrivate = !mIsPrivate;
    }

    /**
     * Opens the gallery. The chosen image comes back through onActivityResult and then onResult.
     */
    View.OnClickListener mUploadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PhotoUtil.getPhotoFromGallery(getActivity(), ChatUserFragment.this, 500, PICK_CHAT_IMAGE);
        }
    };
    /**
     * The GO action or IME_NULL (such as a hardware enter key) sends the message. Returning false
     * lets the editor still run its own handling of the action.
     */
    TextView.OnEditorActionListener mActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL) {
                sendMessage();
            }
            return false;
        }
    };

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Cancelling and then re-posting the runnable on every edit means it runs only 700 ms
            // after the last keystroke.
            vSend.removeCallbacks(resetSendText);
            vSend.postDelayed(resetSendText, 700L);
        }

        Runnable resetSendText = new Runnable() {
            @Override
            public void run() {

            }
        };
    };


    /**
     * The Bundle must exist before the setters run, because every id getter and setter goes
     * through getArguments(). The new instance is also recorded in the static field.
     */
    public static ChatUserFragment newInstance(Long apiQuestionId, String socketConversationId) {
        _fragment = new ChatUserFragment();
        _fragment.setArguments(new Bundle());
        _fragment.setApiQuestionId(apiQuestionId);
        _fragment.setSocketConversationId(socketConversationId);
        return _fragment;
    }

    /**
     * Calls refresh only when a view exists, because refresh touches views. Otherwise the ids wait
     * in the arguments until initSocket calls refresh.
     */
    public void updateAndRefresh(Long apiQuestionId, String socketConversationId) {
        setApiQuestionId(apiQuestionId);
        setSocketConversationId(socketConversationId);
        if (getView() != null) {
            refresh();
        }
    }

    /**
     * Bundle.getLong returns 0 for a missing key, which equals UNSET, so a fragment whose question
     * id was never set reads as having no question.
     */
    private long getApiQuestionId() {
        return getArguments().getLong(Arguments.apiQuestionId.name());
    }

    private void setApiQuestionId(Long apiQuestionId) {
        getArguments().putLong(Arguments.apiQuestionId.name(), apiQuestionId == null ? UNSET : apiQuestionId);
    }

    private String getSocketConversationId() {
        return getArguments().getString(Arguments.socketConversationId.name());
    }

    /**
     * Storing null makes the next send create a new conversation.
     */
    private void setSocketConversationId(String socketConversationId) {
        getArguments().putString(Arguments.socketConversationId.name(), socketConversationId);
    }

    /**
     * The adapter and layout manager must be set up before initSocket. It calls refresh, which
     * clears the adapter, and the greeting goes through addMessagesAndAutoScroll, which reads
     * mLayoutManager.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        Log.d(TAG, "in ChatUserFragment");

        mColorWhite = ContextCompat.getColor(getContext(), R.color.white);

        mAdapter = new ChatUserAdapter();
        mAdapter.setOnFeedbackListener(new ChatUserAdapter.OnFeedback() {
            @Override
            public void onYes(int position) {
                Log.d(TAG,"yess pressed");


                sendMessage(getContext().getResources().getString(R.string.chat_answer_confirmation_option_yes),
                        getContext().getResources().getString(R.string.chat_answer_confirmation_option_yes));
                ChatUserMessage message = mAdapter.getItems().get(position);
                message.setmOrigin(ChatUserMessage.ChatUserOrigin.Watson_and_You);
                mAdapter.notifyItemChanged(position);
            }

            @Override
            public void onNo(int position) {
                sendMessage(getContext().getResources().getString(R.string.chat_answer_confirmation_option_no),
                        getContext().getResources().getString(R.string.chat_answer_confirmation_option_no));

                ChatUserMessage message = mAdapter.getItems().get(position);
                message.setmOrigin(ChatUserMessage.ChatUserOrigin.Watson_and_You);
                mAdapter.notifyItemChanged(position);
            }

            // The server receives "no" while the local row shows "not sure", and unlike onYes and
            // onNo, no row's origin changes.
            @Override
            public void onNotSure() {
                sendMessage("no", "not sure");
            }
        });
        mAdapter.setOnNewConversationListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both ids sends refresh into the greeting branch and makes the next send
                // create a new conversation.
                updateAndRefresh(null, null);
            }
        });

        mLayoutManager = new LinearLayoutManager(getContext());

        vRecycler.setLayoutManager(mLayoutManager);
        vRecycler.setAdapter(mAdapter);
        // Stacking from the end keeps a short conversation at the bottom of the screen, as a chat
        // is expected to look.
        mLayoutManager.setStackFromEnd(true);

        vText.setOnEditorActionListener(mActionListener);
        vText.addTextChangedListener(mTextWatcher);

        vSend.setOnClickListener(vSendListener);
        vSendImage.setOnClickListener(mUploadListener);

        mMaxChars = getResources().getInteger(R.integer.expert_max_chars);
        mSendText = getString(R.string.chat_send);

        mUsers = new LongSparseArray<>();

        initSocket();

        // The Cognito credentials feed S3Manager, and the resulting mS3 client is used only by the
        // upload in onResult.
        mCognitoManager = CognitoManager.getInstance();
        mCognitoManager.initialize("YOUR_COGNITO_IDENTITY_POOL_ID", Config.AWS.REGION,getContext());

        mCognitoCredentialsProvider = mCognitoManager.getCredentials();
        S3Manager.initialize(mCognitoCredentialsProvider);
        mS3 = S3Manager.getS3Instance();

    }

    /**
     * The listener is added before open so that early events are not missed. If login throws
     * JSONException, an error shows and refresh is skipped. A URISyntaxException from socket setup
     * skips both login and refresh.
     */
    private void initSocket() {
        try {
            mSocketUserUtil = SocketUserUtil.getInstance(getContext());
            mSocketUserUtil.addListener(mSocketListener);
            mSocketUserUtil.open();
            long userId = Session.getInstance(getContext()).getUser().getId();
            if (Session.getInstance(getContext()).getUser().getLanguage() != null) {
                languageId = Session.getInstance(getContext()).getUser().getLanguage().getId();
            }
            try {
                mSocketUserUtil.login(userId);
                refresh();
            } catch (JSONException e) {
                showError(e.getMessage());
            }
        } catch (URISyntaxException e) {
            showError(e.getMessage());
        }
    }

    /**
     * Clears the list and re-enables input. A stored question id loads that history; otherwise
     * privacy resets, the lock button shows again and the bot greets.
     */
    private void refresh() {

        setFieldsEnabled(true);
        mAdapter.getItems().clear();
        mAdapter.notifyDataSetChanged();
        updateTitle(getString(R.string.main_menu_ask_a_question));

        // A stored question id means an existing conversation, so its history is fetched instead
        // of showing the greeting.
        if (getApiQuestionId() != UNSET) {
            mIsConversationStarted = true;
            loadChatHistory(getApiQuestionId());
        } else {
            // A new conversation starts as public with the unlocked icon, and the lock button
            // becomes visible again after sendMessage hid it.
            mIsPrivate = false;
            mIsConversationStarted = false;
            lockButton.setImageResource(R.drawable.ic_common_unlock);
            lockButton.setVisibility(View.VISIBLE);

            addMessageAndAutoScroll(new ChatUserMessage(ChatUserMessage.ChatUserOrigin.Watson,
                    getString(R.string.chat_workit_bot), getString(R.string.chat_conversation_hi)));
            ViewUtil.showKeyboard(vText);
        }

        // Asks the activity to rebuild its options menu for the new state.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        // ReceiveFcmService posts no "answer" notification while this flag is set.
        SecurePreferenceUtil.setIsChatOpen(getContext(), true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onResume, so the flag is false whenever the fragment has stopped.
        SecurePreferenceUtil.setIsChatOpen(getContext(), false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The socket is closed and this listener removed together with the view; onActivityCreated
        // registers the listener again when a new view is created.
        if (mSocketUserUtil != null) {
            mSocketUserUtil.close();
            mSocketUserUtil.removeListener(mSocketListener);
        }
    }

    private void loadChatHistory(long apiQuestionId) {
        // Captured once and used to tell the user's own messages apart from others in the history.
        final long chatUserId = Session.getInstance(getContext()).getUser().getId();

        ApiUtil.getApiInterface().getQuestionDetails(apiQuestionId, Session.getInstance(getContext()).getUser().getId()).enqueue(new ApiCallback<QuestionDetailsResponse>() {
            @Override
            protected void onSuccess(Call<QuestionDetailsResponse> call, Response<QuestionDetailsResponse> response) {
                // If the question belongs to a different user, a dialog shows and the list keeps
                // only what refresh left in it.
                if (response.body().getQuestion().getUser().getId() != Session.getInstance(getContext()).getUser().getId()) {
                    AlertUtil.showDialog(getActivity(), null, getString(R.string.error_logged_in_as_wrong_user), null);
                } else {
                    updateTitle(response.body().getQuestion().getTitle());

                    // The greeting is prepended with the question's created-ago time, so the
                    // history starts the way a new chat does.
                    mAdapter.getItems().add(new ChatUserMessage(ChatUserMessage.ChatUserOrigin.Watson,
                            getString(R.string.chat_workit_bot), getString(R.string.chat_conversation_hi), response.body().getQuestion().getCreatedAgo()));

                    for (Message message : response.body().getMessages()) {
                        final boolean isYou = message.getUser().getId() == chatUserId;
                        final boolean isWatson = message.getUser().getId() == Config.API.WATSON_USER_ID;

                        // For example, a message from the current user is You. A message from
                        // WATSON_USER_ID whose text equals the confirmation prompt is
                        // Watson_and_You. Any other bot message is Watson, and every remaining
                        // sender is Expert.
                        ChatUserMessage.ChatUserOrigin origin = isYou
                                ? ChatUserMessage.ChatUserOrigin.You
                                : isWatson
                                && message.getMessage().equals(getString(R.string.chat_answer_confirmation_prompt))
                                ? ChatUserMessage.ChatUserOrigin.Watson_and_You
                                : isWatson ? ChatUserMessage.ChatUserOrigin.Watson
                                : ChatUserMessage.ChatUserOrigin.Expert;

                        // Own rows use the enum name You, bot rows use the bot's name and expert
                        // rows use the sender's first name.
                        String name = isYou
                                ? ChatUserMessage.ChatUserOrigin.You.name()
                                : isWatson ? getString(R.string.chat_workit_bot) : message.getUser().getFirstName();

                        mAdapter.getItems().add(new ChatUserMessage(origin, name, message.getMessage(),message.getSentAgo()));
                    }
                    mAdapter.notifyDataSetChanged();
                    // History always jumps to the last row, unlike live messages, which follow
                    // only when the user is already at the bottom.
                    scrollToBottom();
                }
            }
        });
    }

    /**
     * With no conversation id, the text starts a new conversation and the lock button is hidden,
     * since privacy is fixed from then on, until refresh() starts a new conversation. The local
     * row is added only after the socket call; on JSONException the text stays in the field.
     */
    private void sendMessage() {
        // Empty text or a missing socket makes the call return silently.
        if (!TextUtils.isEmpty(vText.getText().toString()) && mSocketUserUtil != null) {
            try {
                if (getSocketConversationId() == null) {

                    // Only anonymous users send an ARN token; for signed-in users null is passed.
                    String arnToken = null;

                    if(Session.getInstance(getContext()).isAnonymous()){
                        arnToken = SecurePreferenceUtil.getArnToken(getContext());
                    }

                    mSocketUserUtil.createConversation(vText.getText().toString(), mIsPrivate, languageId, arnToken);
                    mIsConversationStarted = true;
                    // Once created, the conversation's privacy is fixed, so the toggle is hidden
                    // until refresh shows it again.
                    lockButton.setVisibility(View.INVISIBLE);
                } else {
                    mSocketUserUtil.message(getSocketConversationId(), vText.getText().toString(), languageId);
                }
                // The local row is stamped with the current time, and the field is cleared only
                // after the socket call returns without an exception.
                addMessagesAndAutoScroll(Collections.singletonList(new ChatUserMessage(
                        ChatUserMessage.ChatUserOrigin.You, ChatUserMessage.ChatUserOrigin.You.name(), vText.getText().toString(), DateUtil.getHumanReadableNow())));
                vText.setText(null);
            } catch (JSONException e) {
                showError(e.getMessage());
            }
        }
    }



    /**
     * Lets the payload differ from the displayed text. Unlike sendMessage(), it leaves the text
     * field and the lock button untouched, so text the user has typed survives a feedback tap.
     */
    private void sendMessage(String msg, String displayText) {
        if (mSocketUserUtil != null) {
            try {
                if (getSocketConversationId() == null) {


                    String arnToken = null;

                    if(Session.getInstance(getContext()).isAnonymous()){
                        arnToken = SecurePreferenceUtil.getArnToken(getContext());
                    }


                    mSocketUserUtil.createConversation(msg, mIsPrivate, languageId, arnToken);
                    mIsConversationStarted = true;
                    getActivity().invalidateOptionsMenu();
                } else {
                    mSocketUserUtil.message(getSocketConversationId(), msg, languageId);
                }
                addMessagesAndAutoScroll(Collections.singletonList(new ChatUserMessage(
                        ChatUserMessage.ChatUserOrigin.You, ChatUserMessage.ChatUserOrigin.You.name(), displayText, DateUtil.getHumanReadableNow())));
            } catch (JSONException e) {
                showError(e.getMessage());
            }
        }
    }

    /**
     * The URL is sent between [IMG] markers, as the local row shows it.
     */
    private void sendImage(String imageUrl){
        // For example, a URL u becomes "[IMG]" + u + "[IMG]", and that same string is both sent
        // and shown in the local row.
        String imageMessage = "[IMG]" + imageUrl + "[IMG]";
        Log.d(TAG, imageMessage);

        if (mSocketUserUtil != null) {
            try {
                if (getSocketConversationId() == null) {

                    String arnToken = null;

                    if(Session.getInstance(getContext()).isAnonymous()){
                        arnToken = SecurePreferenceUtil.getArnToken(getContext());
                    }


                    mSocketUserUtil.createConversation(imageMessage, mIsPrivate, languageId, arnToken);
                    mIsConversationStarted = true;
                    getActivity().invalidateOptionsMenu();
                } else {
                    mSocketUserUtil.message(getSocketConversationId(), imageMessage, languageId);
                }
                // This row is built without a timestamp argument, unlike text rows.
                addMessagesAndAutoScroll(Collections.singletonList(new ChatUserMessage(
                        ChatUserMessage.ChatUserOrigin.You, ChatUserMessage.ChatUserOrigin.You.name(), imageMessage)));
                // Clears whatever the user had typed, even though the image message did not come
                // from the field.
                vText.setText(null);
            } catch (JSONException e) {
                showError(e.getMessage());
            }
        }
    }

    /**
     * Affects only the text field and send button; the image button keeps its state.
     */
    private void setFieldsEnabled(boolean enabled) {
        vText.setEnabled(enabled);
        vSend.setEnabled(enabled);
    }

    /**
     * Appends the bot's closing message, clears the field and disables input until refresh enables
     * it again.
     */
    private void lockConversation(boolean ended) {

        addMessageAndAutoScroll(new ChatUserMessage(ChatUserMessage.ChatUserOrigin.Watson,
                getString(R.string.chat_workit_bot), getString(R.string.chat_conversation_great)));

        vText.setText(null);
        setFieldsEnabled(false);
    }

    private void addMessageAndAutoScroll(ChatUserMessage message) {
        addMessagesAndAutoScroll(Collections.singletonList(message));
    }

    private void addMessagesAndAutoScroll(List<ChatUserMessage> messages) {
        // If currently at bottom, auto-scroll
        boolean scroll = mLayoutManager.findLastCompletelyVisibleItemPosition() == mAdapter.getItemCount() - 1;
        for (ChatUserMessage message : messages) {
            mAdapter.getItems().add(message);
        }
        mAdapter.notifyDataSetChanged();
        if (scroll) {
            scrollToBottom();
        }
    }

    private void scrollToBottom() {
        // Scrolls to the last adapter position, count minus one.
        vRecycler.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    private void showError(String msg) {
        // Shows the message in a snackbar under the parent view supplied by the base fragment.
        AlertUtil.showSnackBar(getSnackBarParent(), msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode , Intent data){
        Log.d(TAG, "on activity result in fragment"+ requestCode+", "+ resultCode + ", "+ data);
        // A null intent, as when the picker is cancelled, is ignored. Otherwise PhotoUtil
        // processes the result and calls back onResult.
        if(data != null) {
            PhotoUtil.onActivityResult(requestCode, Activity.RESULT_OK , null, requestCode, resultCode, data, false, getContext(), this);
        }
    }

    @Override
    public void onResult(Uri uri) {
        Log.d(TAG, "on result found");
        String s;
        // A path containing a dot is used as a file path directly; any other URI is resolved to a
        // file path through ContentUtil.
        if(uri.getPath().contains(".")){
            s = uri.getPath();
        }else {
            s = ContentUtil.getPath(getContext(), uri);
        }
        try {
            Log.d(TAG, "selected image path : " + s);
            final File myFile = new File(s);
           // The object key starts with a random UUID, so two images with the same name get
           // different keys in the bucket.
           final String key = UUID.randomUUID().toString() + "-" + myFile.getName();
           // Starts the upload and attaches the listener that sends the message once the transfer
           // finishes.
           TransferObserver obs =  S3Util.upload("chat-images-bucket", key, myFile, mS3, getContext());
            obs.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {

                    Log.d(TAG, "transfer state : " + state.name());

                    // Only the COMPLETED state sends the image message, with a URL built from the
                    // same key. Other states and errors are only logged.
                    if(state.equals(TransferState.COMPLETED)){

                        sendImage("http://chat-images-bucket.example/"+key);
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    Log.d(TAG, "progress changed : "+ bytesCurrent+","+bytesTotal);
                }

                @Override
                public void onError(int id, Exception ex) {
                    Log.d(TAG, "transfer error");
                }
            });
        } catch (Exception e){
            Log.d(TAG, "exception ", e);
        }
    }

    /**
     * Queries the URI for the MediaStore DATA column and returns that column from the first row.
     * The cursor is closed in the finally block even when the query or a lookup throws.
     */
    public String getPath(Context context, Uri uri ) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver( ).query( uri, proj, null, null, null );
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst( );
            return cursor.getString( column_index );
        } finally {
            if (cursor != null) {
                cursor.close( );
            }
        }
    }

    /**
     * Called by refresh with the default title and by loadChatHistory with the question's title.
     */
    private void updateTitle(String title) {
    }
}
