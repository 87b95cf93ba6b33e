/*
 * Runs a chat screen where the signed-in user talks with a bot and with experts over a socket
 * connection, and shows the messages in a recycler list that stays pinned to the bottom. The
 * question id and the socket conversation id live in the fragment arguments. An unset question id
 * starts a new conversation with a local greeting, while a set one loads earlier messages through
 * the REST API. The first message sent without a conversation id creates a conversation, and the
 * id is then taken from the next socket message. Messages for other conversations become
 * notifications, and a picked gallery image is uploaded to S3 before it is sent as a message
 * carrying its URL.
 */
package org.o2o.WorkIt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.support.v7.app.AppCompatActivity;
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
 * Implements PhotoUtil.PhotoResult so that an image picked from the gallery comes back through
 * onResult, which starts the S3 upload.
 */
public class ExtensibleChatFragment extends _Fragment implements PhotoUtil.PhotoResult{
    /**
     * Request code handed to the gallery picker and passed back in onActivityResult.
     */
    private static final int PICK_CHAT_IMAGE = 100;

    /**
     * Static, so one value is shared by every instance of this fragment.
     */
    private static AppCompatActivity myActivity;

    private final String TAG = ChatUserFragment.class.getSimpleName();

    /**
     * Stored when no question id is given. Bundle.getLong also returns 0 for a missing key, so a
     * question id that was never set reads as UNSET too, and refresh then starts a new
     * conversation.
     */
    private static final int UNSET = 0;

    @BindView(R.id.chat_user_recycler)
    RecyclerView vRecycler;
    @BindView(R.id.chat_user_text)
    EditText vText;
    @BindView(R.id.chat_user_send)
    ImageButton vSend;

    @BindView(R.id.chat_upload_button)
    ImageButton vSendImage;
    @BindView(R.id.lock_button)
    ImageButton lockButton;

    private ChatUserAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    private SocketUserUtil mSocketUserUtil;

    /**
     * Sent with every created conversation and every message. It stays 1 unless initSocket finds a
     * language on the session user.
     */
    private int languageId=1;
    /**
     * Read only when a conversation is created. The lock button toggles it, and refresh resets it
     * to false for a new conversation.
     */
    private boolean mIsPrivate;

    private int mColorWhite;
    private int mMaxChars;
    private String mSendText;

    /**
     * True once a conversation exists or its creation has been requested. onMessage takes on an
     * incoming conversation id only while this is true and no id is stored yet.
     */
    private boolean  mIsConversationStarted;
    private LongSparseArray<User> mUsers;
    /**
     * S3 client built in onActivityCreated and used by onResult for image uploads.
     */
    private AmazonS3 mS3;
    private CognitoManager mCognitoManager;
    private CognitoCredentialsProvider mCognitoCredentialsProvider;

    /**
     * Holds the instance most recently created by newInstance.
     */
    private static ExtensibleChatFragment _fragment;

    /**
     * The empty Bundle must be attached before the setters run, because they write straight into
     * getArguments(). A null question id is stored as UNSET and a null conversation id as null,
     * and together these mean a new conversation.
     */
    public static ExtensibleChatFragment newInstance(AppCompatActivity myActivity,Long apiQuestionId, String socketConversationId) {
        _fragment = new ExtensibleChatFragment();

        Bundle args = new Bundle();
        _fragment.setArguments(args);

        _fragment.setApiQuestionId(apiQuestionId);
        _fragment.setSocketConversationId(socketConversationId);

        if(ExtensibleChatFragment.myActivity!=null)
        {
            ExtensibleChatFragment.myActivity=myActivity;
        }
        return _fragment;
    }

    /**
     * Stores the new ids and re-renders only once the view exists, because refresh touches the
     * views. Before that, initSocket runs refresh from onActivityCreated. Passing two nulls starts
     * a fresh conversation.
     */
    public void updateAndRefresh(Long apiQuestionId, String socketConversationId) {
        setApiQuestionId(apiQuestionId);
        setSocketConversationId(socketConversationId);
        if (getView() != null) {
            refresh();
        }
    }

    /**
     * The constant names are used as the Bundle keys for the two ids.
     */
    private enum Arguments {
        apiQuestionId, socketConversationId
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_user;
    }

    private long getApiQuestionId() {
        return getArguments().getLong(Arguments.apiQuestionId.name());
    }

    private void setApiQuestionId(Long apiQuestionId) {
        getArguments().putLong(Arguments.apiQuestionId.name(), (apiQuestionId == null) ? UNSET : apiQuestionId);
    }

    private String getSocketConversationId() {
        return getArguments().getString(Arguments.socketConversationId.name());
    }

    private void setSocketConversationId(String conversationId) {
        getArguments().putString(Arguments.socketConversationId.name(), conversationId);
    }

    /**
     * Toggles privacy for the next conversation created. The icon is chosen from the old value
     * before the flip: if mIsPrivate was false, the locked icon is shown and mIsPrivate becomes
     * true.
     */
    @OnClick(R.id.lock_button)
    public void lockConversation(View v) {
        if(mIsPrivate) {
            lockButton.setImageResource(R.drawable.ic_common_unlock);
        } else {
            lockButton.setImageResource(R.drawable.ic_lock_locked);
        }
        mIsPrivate=!mIsPrivate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The adapter and layout manager are set up before initSocket because initSocket calls
        // refresh, and refresh adds items and reads mLayoutManager in addMessagesAndAutoScroll.
        // The S3 client is built last, since it is needed only when an image is picked later.
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        Log.d(TAG, "in ChatUserFragment");

        mColorWhite = ContextCompat.getColor(getContext(), R.color.white);

        mAdapter = new ChatUserAdapter();
        // Each answer sends the same localized string to the server and to the list. Afterwards
        // the tapped item's origin is set to Watson_and_You and only that row is redrawn.
        mAdapter.setOnFeedbackListener(new ChatUserAdapter.OnFeedback() {
            @Override
            public void onYes(int position) {
                Log.d(TAG,"yess pressed");
                sendMessage(getContext().getResources().getString(R.string.chat_answer_confirmation_option_yes), getContext().getResources().getString(R.string.chat_answer_confirmation_option_yes));
                ChatUserMessage cm=mAdapter.getItems().get(position);
                cm.setmOrigin(ChatUserMessage.ChatUserOrigin.Watson_and_You);
                mAdapter.notifyItemChanged(position);

            }

            @Override
            public void onNo(int position) {
                sendMessage(getContext().getResources().getString(R.string.chat_answer_confirmation_option_no), getContext().getResources().getString(R.string.chat_answer_confirmation_option_no));
                ChatUserMessage cm=mAdapter.getItems().get(position);
                cm.setmOrigin(ChatUserMessage.ChatUserOrigin.Watson_and_You);
                mAdapter.notifyItemChanged(position);
            }

            // Sends "no" to the server but shows "not sure" in the list, and leaves the tapped
            // item as it is.
            @Override
            public void onNotSure() {
                sendMessage("no", "not sure");
            }
        });
        // Clears both ids, so refresh starts a new conversation with a greeting.
        mAdapter.setOnNewConversationListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAndRefresh(null, null);
            }
        });

        mLayoutManager = new LinearLayoutManager(getContext());
        vRecycler.setLayoutManager(mLayoutManager);
        vRecycler.setAdapter(mAdapter);
        // Stacking from the end keeps a short list anchored to the bottom, next to the input
        // field.
        mLayoutManager.setStackFromEnd(true);
        vText.setOnEditorActionListener(mActionListener);
        vText.addTextChangedListener(mTextWatcher);
        vSend.setOnClickListener(vSendListener);

        vSendImage.setOnClickListener(mUploadListener);

        mMaxChars = getResources().getInteger(R.integer.expert_max_chars);
        mSendText = getString(R.string.chat_send);

        mUsers = new LongSparseArray<>();

        initSocket();

        // AWS startup
        mCognitoManager = CognitoManager.getInstance();
        // Initialize the AWS Cognito credentials provider
        mCognitoManager.initialize("YOUR_COGNITO_IDENTITY_POOL_ID", Config.AWS.REGION, getContext());
        mCognitoCredentialsProvider = mCognitoManager.getCredentials();

        // Initialize S3 Client
        S3Manager.initialize(mCognitoCredentialsProvider);
        mS3 = S3Manager.getS3Instance();
    }

    /**
     * Gets the shared socket helper, registers the listener, opens the connection, then logs in
     * with the session user's API id. refresh runs only if login does not throw. A JSONException
     * from login, or a URISyntaxException from getInstance or open, shows a snackbar and skips
     * refresh, so the list stays empty.
     */
    private void initSocket() {
        try {
            mSocketUserUtil = SocketUserUtil.getInstance(getContext());
            mSocketUserUtil.addListener(mSocketListener);

            mSocketUserUtil.open();
            // login with api id
            long id = Session.getInstance(getContext()).getUser().getId();
            if(Session.getInstance(getContext()).getUser().getLanguage()!=null) {
                languageId = Session.getInstance(getContext()).getUser().getLanguage().getId();
            }
            try {
                mSocketUserUtil.login(id);
                refresh();
            } catch (JSONException e) {
                showError(e.getMessage());
            }
        }
        catch (URISyntaxException e) {
            showError(e.getMessage());
        }
    }

    /**
     * Items are cleared and the list is told at once. The greeting path notifies again through
     * addMessageAndAutoScroll, and the history path when its response arrives. Privacy is reset,
     * and the lock toggle shown again, only for a new conversation.
     */
    private void refresh() {
        setFieldsEnabled(true);
        mAdapter.getItems().clear();
        mAdapter.notifyDataSetChanged();
        updateTitle(getString(R.string.main_menu_ask_a_question));
        if (getApiQuestionId() != UNSET) {
            mIsConversationStarted = true;
            loadChatHistory(getApiQuestionId());
        }
        else {
            mIsPrivate = false;
            lockButton.setImageResource(R.drawable.ic_common_unlock);
            lockButton.setVisibility(View.VISIBLE);
            // new conversation
            mIsConversationStarted = false;
            addMessageAndAutoScroll(new ChatUserMessage(ChatUserMessage.ChatUserOrigin.Watson, getString(R.string.chat_workit_bot), getString(R.string.chat_conversation_hi)));
            ViewUtil.showKeyboard(vText);
        }

        // Refreshes menu
        getActivity().invalidateOptionsMenu();

    }

    @Override
    public void onDestroyView() {
        // Closes the socket and removes this fragment's listener, so socket events no longer reach
        // views that have been torn down.
        super.onDestroyView();
        if (mSocketUserUtil != null) {
            mSocketUserUtil.close();
            mSocketUserUtil.removeListener(mSocketListener);
        }
    }

    /**
     * Fetches the question and its messages, and rebuilds the list only when the question belongs
     * to the current user. Otherwise a wrong-user dialog appears and the list stays cleared. Items
     * go straight into the adapter's list, so one notifyDataSetChanged and one scroll cover the
     * whole history. A question whose status is "done" also gets the closing bot message, and its
     * input is disabled through lockConversation.
     */
    private void loadChatHistory(final long questionId) {
        final long currentUserId = Session.getInstance(getContext()).getUser().getId();
        ApiUtil.getApiInterface().getQuestionDetails(questionId, Session.getInstance(getContext()).getUser().getId()).enqueue(new ApiCallback<QuestionDetailsResponse>() {
            @Override
            protected void onSuccess(Call<QuestionDetailsResponse> call, Response<QuestionDetailsResponse> response) {
                if (response.body().getQuestion().getUser().getId() == Session.getInstance(getContext()).getUser().getId()) {
                    updateTitle(response.body().getQuestion().getTitle());
                    // A local greeting is put first, ahead of the loaded messages, much as refresh
                    // does for a new conversation.
                    mAdapter.getItems().add(new ChatUserMessage(ChatUserMessage.ChatUserOrigin.Watson, "WorkIt", "Hi, How can I help you?"));
                    for (Message it : response.body().getMessages()) {
                        // The origin is checked in this order: sent by the current user, then the
                        // bot's confirmation prompt, then any other bot message, and otherwise an
                        // expert. For example, a bot message reading "Did we answer your
                        // question?" gets Watson_and_You, while any other bot text gets Watson.
                        boolean isFromSelf = it.getUser().getId() == (currentUserId);
                        // user id 1 is the bot
                        boolean isFromBot = it.getUser().getId() == Config.API.WATSON_USER_ID;
                        ChatUserMessage.ChatUserOrigin origin;
                        if(isFromSelf)
                        {
                            origin = ChatUserMessage.ChatUserOrigin.You;
                        }
                        else if(isFromBot && it.getMessage().equals("Did we answer your question?"))
                        {
                            origin = ChatUserMessage.ChatUserOrigin.Watson_and_You;
                        }
                        else if(isFromBot)
                        {
                            origin = ChatUserMessage.ChatUserOrigin.Watson;
                        }
                        else
                        {
                            origin = ChatUserMessage.ChatUserOrigin.Expert;
                        }
                        // The sender label is "You" for your own messages, "WorkIt" for the bot,
                        // and otherwise the author's first name.
                        String sender = isFromSelf ? ChatUserMessage.ChatUserOrigin.You.name() : isFromBot ? "WorkIt" : it.getUser().getFirstName();
                        mAdapter.getItems().add(new ChatUserMessage(origin, sender, it.getMessage()));
                    }
                    if (TextUtils.equals("done", response.body().getQuestion().getStatus())) {
                        lockConversation(false);
                    }
                    mAdapter.notifyDataSetChanged();
                    scrollToBottom();
                } else {
                    AlertUtil.showDialog(getActivity(), null, getString(R.string.error_logged_in_as_wrong_user), null);
                }
            }
        });

    }

    /**
     * Sends on the GO action or IME_NULL, the code a hardware Enter key gives. It returns false in
     * every case, so the default editor handling still runs.
     */
    private TextView.OnEditorActionListener mActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL) {
                ExtensibleChatFragment.this.sendMessage();
                return false;
            } else {
                return false;
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        Runnable resetSendText = new Runnable() {
            @Override
            public void run() {
            }
        };

        // Each edit cancels the pending runnable and posts it again 700 ms later, so it runs only
        // after 700 ms without typing.
        @Override
        public void afterTextChanged(Editable s) {
            vSend.removeCallbacks(resetSendText);
            vSend.postDelayed(resetSendText, 700);
        }
    };

    /**
     * Empty input gets a toast here. sendMessage repeats the emptiness check for the editor-action
     * path.
     */
    private View.OnClickListener vSendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!TextUtils.isEmpty(vText.getText().toString())) {
                sendMessage();
            }
            else
            {
                AlertUtil.showToast("Can't send empty message",getActivity());
            }
        }
    };
    private View.OnClickListener mUploadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This instance is passed, so the screen the user tapped receives the picked image.
            PhotoUtil.getPhotoFromGallery(getActivity(),ExtensibleChatFragment.this,500,PICK_CHAT_IMAGE);
        }
    };

    /**
     * Does nothing when the input is empty or the socket helper is missing. Without a conversation
     * id, it creates a conversation with the privacy flag, the language, and, for anonymous users
     * only, the stored push token. The lock button is hidden then, because privacy applies only at
     * creation. The local copy carries the current time. The input is cleared only after the
     * socket call succeeds, so on a JSONException the text stays in place for another try.
     */
    private void sendMessage() {
        if (TextUtils.isEmpty(vText.getText().toString()) || mSocketUserUtil == null) {
            return;
        }
        try {
            if (getSocketConversationId() == null) {
                String pushToken=null;
                if(Session.getInstance(getContext()).isAnonymous())
                {
                    pushToken=SecurePreferenceUtil.getArnToken(getContext());
                }
                mSocketUserUtil.createConversation(vText.getText().toString(), mIsPrivate, languageId,pushToken);
                mIsConversationStarted = true;
                lockButton.setVisibility(View.INVISIBLE);
            } else {
                mSocketUserUtil.message(getSocketConversationId(), vText.getText().toString(), languageId);
            }
            addMessagesAndAutoScroll(Collections.singletonList(new ChatUserMessage(ChatUserMessage.ChatUserOrigin.You, ChatUserMessage.ChatUserOrigin.You.name(), vText.getText().toString(), DateUtil.getHumanReadableNow())));
            vText.setText(null);
        }
        catch (JSONException e) {
            showError(e.getMessage());
        }
    }

    /**
     * Sends text to the server while showing textDisplay in the list, so the two may differ.
     * Unlike the no-argument version it does not read or clear the input field. When it creates a
     * conversation it refreshes the options menu and leaves the lock button visible.
     */
    private void sendMessage(String text, String textDisplay) {
        if (mSocketUserUtil == null) {
            return;
        }
        try {
            if (getSocketConversationId() == null) {
                String pushToken=null;
                if(Session.getInstance(getContext()).isAnonymous())
                {
                    pushToken=SecurePreferenceUtil.getArnToken(getContext());
                }
                mSocketUserUtil.createConversation(text, mIsPrivate, languageId,pushToken);
                mIsConversationStarted = true;
                getActivity().invalidateOptionsMenu();
            } else {
                mSocketUserUtil.message(getSocketConversationId(), text, languageId);
            }
            addMessagesAndAutoScroll(Collections.singletonList(new ChatUserMessage(ChatUserMessage.ChatUserOrigin.You, ChatUserMessage.ChatUserOrigin.You.name(), textDisplay, DateUtil.getHumanReadableNow())));
        }
        catch (JSONException e) {
            showError(e.getMessage());
        }
    }

    /**
     * An existing conversation receives "[IMG]" followed by the URL, while a new one is created
     * with the bare URL. In both cases the list shows the "[IMG]" text, without a timestamp.
     */
    private void sendImage(String imageUrl) {
        String message = "[IMG]" + imageUrl;
        Log.d(TAG, message);

        if(mSocketUserUtil == null) {
            return;
        }
        try {
            if (getSocketConversationId() == null) {
                String pushToken=null;
                if(Session.getInstance(getContext()).isAnonymous())
                {
                    pushToken=SecurePreferenceUtil.getArnToken(getContext());
                }
                mSocketUserUtil.createConversation(imageUrl, mIsPrivate, languageId,pushToken);
                mIsConversationStarted = true;
                getActivity().invalidateOptionsMenu();
            } else {
                mSocketUserUtil.message(getSocketConversationId(), message, languageId);
            }
            addMessagesAndAutoScroll(Collections.singletonList(new ChatUserMessage(ChatUserMessage.ChatUserOrigin.You, ChatUserMessage.ChatUserOrigin.You.name(), message)));
            vText.setText(null);
        }
        catch (JSONException e) {
            showError(e.getMessage());
        }
    }

    /**
     * Affects only the text field and the send button. The image and lock buttons stay as they
     * are.
     */
    private void setFieldsEnabled(boolean enabled) {
        vText.setEnabled(enabled);
        vSend.setEnabled(enabled);
    }

    /**
     * Appends the bot's closing message, clears the input and disables typing and sending,
     * whatever value is passed in.
     */
    private void lockConversation(boolean force) {
        addMessageAndAutoScroll(new ChatUserMessage(ChatUserMessage.ChatUserOrigin.Watson, getString(R.string.chat_workit_bot), getString(R.string.chat_conversation_great)));
        vText.setText(null);
        setFieldsEnabled(false);

    }

    private void addMessageAndAutoScroll(ChatUserMessage message) {
        addMessagesAndAutoScroll(Collections.singletonList(message));
    }

    /**
     * Visibility is read before anything is added. The list scrolls only if the last item was
     * fully visible. Example: with 10 items and position 9 fully visible, 9 equals 10 - 1, so
     * after the add it scrolls to position 10. If the user has scrolled up to position 5, it stays
     * put. An empty list gives NO_POSITION, which is -1, and that matches 0 - 1, so the list
     * scrolls.
     */
    private void addMessagesAndAutoScroll(List<ChatUserMessage> messages) {
        int lastCompletelyVisiblePosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
        boolean isLastPositionVisible = lastCompletelyVisiblePosition == mAdapter.getItemCount()-1;
        for (ChatUserMessage it : messages) {
            mAdapter.getItems().add(it);
        }
        mAdapter.notifyDataSetChanged();
        if(isLastPositionVisible) {
            scrollToBottom();
        }
    }

    private void scrollToBottom() {
        vRecycler.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    private void showError(String error) {
        AlertUtil.showSnackBar(getSnackBarParent(), error);
    }

    /**
     * Socket callbacks feed incoming messages into this fragment, decide which conversation each
     * one belongs to, and handle end-of-conversation and error events.
     */
    private SocketUserUtil.SocketUserListener mSocketListener = new SocketUserUtil.SocketUserListener() {
        @Override
        public void onMessage(MessageForUser messageForUser) {
            Log.d(TAG,"message : "+messageForUser.getFrom()+", "+messageForUser.getTimestamp()+", "+messageForUser.getExpertId());
            // The first message after a creation request supplies the new conversation's id.
            // Anonymous users also add its question id to the locally stored list of their
            // questions.
            if (getSocketConversationId() == null && mIsConversationStarted) {
                setSocketConversationId(messageForUser.getSocketConversationId());
                if(Session.getInstance(getContext()).isAnonymous())
                {
                    List<Long> myQuestions= SecurePreferenceUtil.getAnonymousMyQuestions(getContext());
                    myQuestions.add(messageForUser.getApiQuestionId());
                    SecurePreferenceUtil.setAnonymousMyQuestions(myQuestions,getContext());
                }
            }

            // A message for a different conversation becomes one notification per body string.
            // This includes every message that arrives while no conversation id is stored and none
            // has been started.
            if (!TextUtils.equals(messageForUser.getSocketConversationId(), getSocketConversationId())) {
                for (String it : messageForUser.getBody()) {
                    ReceiveFcmService.showQuestionNotification(null, it, messageForUser.getApiQuestionId(), messageForUser.getSocketConversationId(),getContext());
                }
            }
            else {
                // The app name is only a starting value. A sender of "watson" gets the bot label,
                // and any other sender gets the expert's name.
                String title = getString(R.string.app_name);
                if (TextUtils.equals(messageForUser.getFrom(), "watson")) {
                    title = getString(R.string.chat_workit_bot);
                }
                else {
                    title = messageForUser.getExpertName();
                }
                addMessages(title, messageForUser);
            }
        }

        // Every body string becomes its own item with origin Expert, bot messages included, and
        // each carries the server timestamp.
        private void addMessages(String title, MessageForUser messageForUser) {
            List<ChatUserMessage> messages = new ArrayList<>();
            for (String it : messageForUser.getBody()) {
                messages.add(new ChatUserMessage(ChatUserMessage.ChatUserOrigin.Expert, title, it, messageForUser.getTimestamp()));
            }

            addMessagesAndAutoScroll(messages);
        }

        @Override
        public void onConversationEnded(SocketMessage message) {
            Log.d(TAG,"conversation ended "+message.getSocketConversationId());
            // lock conversation
            if (TextUtils.equals(message.getSocketConversationId(), getSocketConversationId())) {
                lockConversation(true);
            }
        }

        @Override
        public void onError(ServerError serverError) {
            Log.d(TAG,"on error message "+serverError.getMessage());
            // Server errors go to a snackbar.
            showError(serverError.getMessage());
        }
    };

    private void updateTitle(String s) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG,"on activity result in fragment"+requestCode+", "+resultCode+", "+data);
        // A null data Intent, as in a cancelled pick, is ignored. Otherwise the result goes to
        // PhotoUtil with this fragment as the receiver.
        if(data!=null) {
            PhotoUtil.onActivityResult(requestCode, Activity.RESULT_OK, null, requestCode, resultCode, data, false, getContext(), this);
        }
    }

    @Override
    public void onResult(Uri u) {
        Log.d(TAG,"on result found");
        String path;
        if (!u.getPath().contains(".")) {
            path = ContentUtil.getPath(getContext(), u);
        }
        else
        {
            path = u.getPath();
        }
        try {
            Log.d(TAG, "selected image path : " + path);
            final File myFile = new File(path);
            // The S3 key is a random UUID and the file name, and the chat URL below is built from
            // that same key. The image is sent only once the transfer reaches COMPLETED. Transfer
            // errors and exceptions are only logged, so the user sees nothing.
            final String key = UUID.randomUUID().toString() + "-" + myFile.getName();
            // The upload uses the client from onActivityCreated. Once the transfer completes,
            // sendImage posts the public URL built from the same key.
            S3Util.upload("chat.uploads.example", key, myFile, mS3, getContext()).setTransferListener(new TransferListener() {

                @Override
                public void onStateChanged(int id, TransferState state) {
                    Log.d(TAG, "transfer state : " + state.name());
                    if (state.equals(TransferState.COMPLETED)) {
                        // Handle a completed upload.
                        sendImage("http://chat.uploads.example.s3.amazonaws.com/" + key);
                    }
                }

                @Override
                public void onProgressChanged(int id, long current, long total) {
                    Log.d(TAG, "progress changed : " + current + "," + total);
                }

                @Override
                public void onError(int id, Exception ex) {
                    // Handle errors
                    Log.d(TAG, "transfer error");
                }

            });
        }
        catch (Exception e) {
            Log.d(TAG, "exception ", e);
        }
    }

    /**
     * Reads the DATA column of the first row that the content resolver returns for the URI. The
     * cursor is closed in the finally block even when a step throws.
     */
    public String getPath(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(uri, proj, null,
                    null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
