/*
 * Hosts the multi-question chat screen and connects its views to the shared MultiChatController.
 * On each resume, setupUI reads the arguments, fetches the user's questions, registers all
 * listeners and opens the socket. The questions reply then initializes the controller, attaches
 * the adapter and scrolls to the chosen conversation. onPause removes the spring and keyboard
 * listeners, and onStop closes the socket and resets the controller. Images picked from the
 * gallery come back through onResult, are uploaded to S3 and then sent as a link.
 * Scroll-navigation callbacks draw a single tooltip label over the list.
 */
package org.o2o.WorkIt.fragment;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.UUID;

import org.o2o.WorkIt.BuildConfig;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.controllers.MultiChatController;
import org.o2o.WorkIt.features.multichat.ChatroomModel;
import org.o2o.WorkIt.model.api.response.GetQuestionsResponse;
import org.o2o.WorkIt.multichat.MultiChatComponent;
import org.o2o.WorkIt.multichat.MultiChatViewModel;
import org.o2o.WorkIt.util.ApiUtil;
import org.o2o.WorkIt.util.FabricUtil;
import org.o2o.WorkIt.util.SecurePreferenceUtil;
import org.o2o.WorkIt.util.aws.S3Util;
import org.o2o.WorkIt.view.ChatScrollNavigation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.ixbebex.util.AlertUtil;
import us.ixbebex.util.ContentUtil;
import us.ixbebex.util.PhotoUtil;
import us.ixbebex.util.ViewUtil;

public class MultiChatFragment extends _Fragment implements ChatScrollNavigation.ScrollListener, PhotoUtil.PhotoResult {

    private static final String TAG = "MultiChatFragment";
    private MultiChatController multiChatController;
    /**
     * Request code passed to PhotoUtil for the gallery pick; results with this code return through
     * onActivityResult.
     */
    private static final int PICK_CHAT_IMAGE = 100;
    /**
     * Holds only the most recently created instance, because every newInstance call overwrites it.
     */
    private static MultiChatFragment _fragment;
    private String conversationId;
    private Long questionId;
    private LinearLayoutManager layoutManager;
    private int bufferYPos;
    private MultiChatComponent multiChatComponent;
    float dx, dy;

    @BindView(R.id.chat_recycler_view)
    RecyclerView chatRecyclerView;

    @BindView(R.id.chat_user_text)
    EditText chatText;

    @BindView(R.id.chat_user_send)
    ImageButton sendButton;

    @BindView(R.id.loading_cover)
    RelativeLayout loadingCover;

    @BindView(R.id.click_outside_cover)
    RelativeLayout clickOutsideCover;

    @BindView(R.id.chat_area)
    LinearLayout chatArea;

    @BindView(R.id.textbanner)
    TextView textBanner;

    @BindView(R.id.chat_scroll_navigation)
    ChatScrollNavigation chatScrollNavigation;

    @BindView(R.id.chat_tooltip_label)
    RelativeLayout chatTooltipLabel;

    @BindView(R.id.lock_button)
    ImageButton lockButton;

    @BindView(R.id.root_frame_layout)
    FrameLayout rootLayout;

    @BindView(R.id.test_button)
    Button testButton;

    private TextView toolTip;

    /**
     * Copies the view model's message-box hint into the text box. LiveData delivers only while the
     * fragment is at least started, and by then onViewCreated has bound chatText.
     */
    final Observer<String> messageBoxHintTextObserver = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String newHintText) {
            chatText.setHint(newHintText);

        }
    };

    @OnClick(R.id.test_button)
    public void testClicked(View view) {
        multiChatController.printState();
    }

    @OnClick(R.id.click_outside_cover)
    public void clickedOutside(View view) {
        Log.d(TAG, "clicked outside");
        // Tapping the cover outside the chat area ends typing in the controller.
        multiChatController.typingCancelled();
    }

    @OnClick(R.id.chat_user_choose_image)
    public void uploadImage(View view) {
        // -1 means no conversation is selected, and then the tap does nothing; the opening message
        // of a question must be text.
        if (multiChatController.getCurrentConversationPosition() != -1) {
            if (!multiChatController.isFirstMessageOfAQuestion()) {
                PhotoUtil.getPhotoFromGallery(getActivity(), this, 500, PICK_CHAT_IMAGE);
            } else {
                AlertUtil.showToast("Can not start a question with an image", getActivity());
            }
        }
    }

    @OnClick(R.id.root_frame_layout)
    public void rootClicked(View view) {
        Log.d(TAG, "touched");
    }

    @OnClick(R.id.chat_recycler_view)
    public void onClickedRV(View view) {
        Log.d(TAG, "clicked rv : " + multiChatController.isTyping());
        // Taps on the list close the keyboard only while the controller reports typing.
        if (multiChatController.isTyping()) {
            ViewUtil.hideKeyboard(getActivity());
        }
    }

    Point firstPoint = new Point();

    private SpringSystem springSystem = SpringSystem.create();

    /**
     * One spring serves the slide-in animation; setupUI attaches its update listener and onPause
     * detaches it.
     */
    private Spring labelSpring = springSystem.createSpring();

    /**
     * conversationId is always stored, even when null; question_id is stored only when given.
     */
    public static MultiChatFragment newInstance(Long questionId, String conversationId) {
        Log.d(TAG, "new instance requested");
        _fragment = new MultiChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("conversation_id", conversationId);
        if (questionId != null) bundle.putLong("question_id", questionId);

        _fragment.setArguments(bundle);

        return _fragment;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component is built with the fragment's lifecycle, and the view model comes from
        // ViewModelProviders, so it outlives configuration changes of this fragment.
        multiChatComponent = new MultiChatComponent(getLifecycle(), this);
        multiChatComponent.setMultiChatViewModel(ViewModelProviders.of(this).get(MultiChatViewModel.class));
        setupLiveDataObservers();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    private void setupLiveDataObservers() {
        // Registered once in onCreate with the fragment as owner, so it is removed automatically
        // when the fragment is destroyed.
        multiChatComponent.getMultiChatViewModel().getMessageBox().getHintText().observe(this, messageBoxHintTextObserver);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the @BindView fields; setupUI and the observers use them, so this must happen
        // before onResume.
        ButterKnife.bind(this, view);
        Log.d(TAG, "onViewCreated: ");
    }


    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "stopped");
        // Runs after onPause, so setupUI has already set multiChatController.
        multiChatController.closeSocket();
        SecurePreferenceUtil.setIsChatOpen(getContext(), false);
        ViewUtil.hideKeyboard(getActivity());
        // The controller is a shared instance, so its state is cleared here and set up again by
        // setupUI on the next resume.
        multiChatController.reset();
    }

    @Override
    public void onStart() {
        Log.d(TAG, "started");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "resumed");
        super.onResume();
        // Everything in setupUI is redone on each resume, including the questions fetch and all
        // listener registration; onPause removes the listeners that would otherwise pile up.
        setupUI();
        // Marks the chat as open while it is resumed; onStop clears the flag.
        SecurePreferenceUtil.setIsChatOpen(getContext(), true);
        multiChatController.openSocketConnection();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "paused");
        // setupUI adds these listeners again on the next resume.
        labelSpring.removeAllListeners();
        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "on destroy called");


    }


    private void setupUI() {
        Log.d(TAG, "setupUI: ");
        Bundle bundle = getArguments();
        // Read again on each resume from the arguments set in newInstance.
        conversationId = bundle.getString("conversation_id");
        // Bundle.getLong returns 0 when the key is missing, so a null questionId passed to
        // newInstance arrives here as 0, not null.
        questionId = bundle.getLong("question_id");
        // The request is started before the controller is assigned below. Retrofit on Android
        // delivers the reply on the main thread after this method returns, so multiChatController
        // is set by the time the callback uses it.
        getUserQuestions();
        textBanner.setVisibility(View.GONE);


        // Parent fragment, component and recycler view are handed to the controller again on every
        // resume.
        multiChatController = MultiChatController.getInstance();
        multiChatController.setParentFragment(this);
        multiChatController.setMultiChatComponent(multiChatComponent);


        multiChatController.setMultiChatRV(chatRecyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        chatRecyclerView.setLayoutManager(layoutManager);


        // A fresh tooltip view is built on each resume; slideInLabel and showLabel reuse it as the
        // only child of chatTooltipLabel.
        toolTip = new TextView(getContext());
        toolTip.setText("dummy label");
        toolTip.setTextColor(getResources().getColor(R.color.white));
        toolTip.setBackground(getResources().getDrawable(R.drawable.chatroom_label_background));
        toolTip.setPadding(40, 20, 40, 20);


        chatScrollNavigation.setScrollListener(this);
        Log.d("test-01", "scroll listener set from MultiChatFragment");

        // Each spring update redraws the label with the spring's current value as its right
        // margin, so the label slides as the value moves toward 100.
        labelSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                Log.d(TAG, "spring value " + spring.getCurrentValue());
                slideInLabel(String.valueOf(toolTip.getText()), (int) spring.getCurrentValue());


            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read and passed on first, and only then is the box cleared.
                multiChatController.sendClicked(chatText.getText().toString());
                chatText.setText("");
            }
        });

        this.chatText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    multiChatController.textBoxSelected();
                }

            }
        });


        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is chosen from the lock state read before lockPressed is called.
                if (multiChatController.isLocked()) {
                    lockButton.setImageResource(R.drawable.ic_common_unlock);
                } else {
                    lockButton.setImageResource(R.drawable.ic_common_lock);
                }
                multiChatController.lockPressed();
            }
        });

        if (BuildConfig.DEBUG_UI) {
            testButton.setVisibility(View.VISIBLE);
        }

        // Stores the listener in keyboardListener so that onPause can remove this exact instance.
        addOnKeyboardShowHideListener(rootLayout);

        // Called last, after every view and listener has been handed to the controller.
        multiChatController.onViewCreated();

    }

    private boolean keyboardFlag = true;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;


    /**
     * Used by the spring: the right margin animates while the top margin stays at bufferYPos from
     * onLabelAppear.
     */
    public void slideInLabel(String tooltipText, int rightMargin) {
        toolTip.setText(tooltipText);
        // Removing all views first detaches toolTip, because a view with a parent cannot be added
        // again; it also keeps at most one label shown.
        chatTooltipLabel.removeAllViews();

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.rightMargin = rightMargin;
        relativeParams.topMargin = bufferYPos;
        chatTooltipLabel.addView(toolTip, relativeParams);

    }

    public void hideLabel() {

    }

    public void showLabel(String tooltipText, int yPos) {
        toolTip.setText(tooltipText);
        chatTooltipLabel.removeAllViews();

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Fixed right margin of 100, the spring's end value, with the label following the finger's
        // y position.
        relativeParams.rightMargin = 100;
        relativeParams.topMargin = yPos;
        chatTooltipLabel.addView(toolTip, relativeParams);


    }

    @Override
    public void onFingerMoved(String labelText, int yPosition) {
        showLabel(labelText, yPosition);
    }

    @Override
    public void onLabelAppear(int buffer) {
        // The vertical offset is stored before the spring starts, so every slideInLabel frame
        // places the label at it.
        bufferYPos = buffer;
        // Starts the slide animation toward a right margin of 100.
        labelSpring.setEndValue(100);
    }

    @Override
    public void onLabelDisappear() {

        Log.d(TAG, "label disappear");
        // Removes the tooltip without resetting the spring.
        chatTooltipLabel.removeAllViews();
    }


    public RecyclerView getChatRecyclerView() {
        return chatRecyclerView;
    }

    public EditText getChatText() {
        return chatText;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_multichat;
    }

    @Override
    public void scrollMainChatTo(int position) {
        // The navigation's selected position is passed through to the controller, which scrolls
        // the main list.
        multiChatController.scrollTo(position);
    }

    private void getUserQuestions() {
        ApiUtil.getApiInterface().getUserQuestions(SecurePreferenceUtil.getUserId(getContext())).enqueue(new Callback<GetQuestionsResponse>() {
            @Override
            public void onResponse(Call<GetQuestionsResponse> call, Response<GetQuestionsResponse> response) {
                // A reply that comes after the user has left the screen is dropped.
                if (!isAdded()) return;
                // A non-success status has no body; it takes the failure path.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                multiChatController.initialize((AppCompatActivity) getActivity(), chatRecyclerView, response.body());
                // The label is shown only when a specific conversation was requested.
                boolean showLabel = conversationId != null;
                int pos;
                try {
                    // With no conversation id the position is the question count, for example 7
                    // for seven questions; otherwise it is the conversation's position in
                    // ChatroomModel.
                    pos = conversationId == null ? response.body().getQuestions().size() : ChatroomModel.getInstance().getPosition(conversationId);

                } catch (Exception e) {
                    // Any lookup failure falls back to the question count, the same as having no
                    // conversation id.
                    pos = response.body().getQuestions().size();
                }
                multiChatController.scrollToLastItemInChatroom(pos, showLabel);

                // The adapter is attached only after initialize has built it from the response.
                chatRecyclerView.setAdapter(multiChatController.getMultiChatAdapter());
                multiChatController.setScrollNavigation(chatScrollNavigation);
                chatScrollNavigation.setController(multiChatController);
                chatScrollNavigation.setAdapter();
                // The loading cover hides only after the list and navigation are wired; the
                // failure path hides it too.
                loadingCover.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<GetQuestionsResponse> call, Throwable t) {
                if (!isAdded()) return;
                loadingCover.setVisibility(View.GONE);
                // The snackbar's action repeats the request, which runs this same callback again.
                AlertUtil.showSnackBar(getSnackBarParent(),
                        getString(R.string.chat_load_error),
                        new Runnable() {
                            @Override
                            public void run() {
                                getUserQuestions();
                            }
                        });
                Fabric.getLogger().d(FabricUtil.Tags.network.name(),"Error Loading Chat History.", t);
            }
        });

    }

    public ImageButton getLockIcon() {
        return lockButton;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "on activity result in fragment" + requestCode + ", " + resultCode + ", " + data);
        // Only a non-null result is forwarded; PhotoUtil reports a picked image back through
        // onResult on this fragment.
        if (data != null)
            PhotoUtil.onActivityResult(requestCode, Activity.RESULT_OK, null, requestCode, resultCode, data, false, getContext(), this);


    }

    @Override
    public void onResult(Uri resultUri) {
        Log.d(TAG, "on result found");

        // A path containing a dot is used as a file path; otherwise the URI is resolved with
        // ContentUtil. For example, "/storage/pics/a.jpg" is used directly, while
        // "/external/images/media/42" is resolved.
        String selectedImagePath = resultUri.getPath().contains(".")
                ? resultUri.getPath() : ContentUtil.getPath(getContext(), resultUri);

        try {
            Log.d(TAG, "selected image path : " + selectedImagePath);

            File myFile = new File(selectedImagePath);
            // The upload and the link sent in chat both use key, whose random prefix keeps two
            // files of the same name apart. The image message is sent only on COMPLETED, and
            // errors are only logged.
            final String key = UUID.randomUUID().toString() + "-" + myFile.getName();
            S3Util.upload("media-uploads.example", key, myFile, multiChatController.getS3(), getContext())
                    .setTransferListener(new TransferListener() {
                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            Log.d(TAG, "transfer state : " + state.name());
                            if (state.equals(TransferState.COMPLETED)) {
                                // The link uses the same key as the upload, so it points to the
                                // file just stored.
                                multiChatController.sendImage("http://media-uploads.example/" + key);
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
            // A bad path or a failure to start the upload is logged only; no message is sent.
            Log.d(TAG, "exception ", e);
        }


    }

    public View provideSnackbarParent() {
        return getSnackBarParent();
    }

    public RelativeLayout getClickOutsideCover() {
        return clickOutsideCover;
    }

    private void addOnKeyboardShowHideListener(final View mContentView) {
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(
                keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Log.d("test-scroll", "stream");
                        Rect r = new Rect();
                        mContentView.getWindowVisibleDisplayFrame(r);
                        // heightDiff is the root height below the visible frame. With a root of
                        // 2000 px, the threshold is 300: a bottom of 1200 gives 800 and counts as
                        // open, while a bottom of 1950 gives 50 and counts as closed.
                        int heightDiff = mContentView.getRootView().getHeight() - r.bottom;
                        // onKeyboardOpen fires only while keyboardFlag is true, and then clears
                        // the flag. Every layout pass with the keyboard closed calls
                        // onKeyboardClosed and sets the flag again.
                        if (heightDiff > mContentView.getRootView().getHeight() * 0.15
                                && MultiChatFragment.this.keyboardFlag) {
                            multiChatController.onKeyboardOpen();

                            MultiChatFragment.this.keyboardFlag = false;
//                            Keyboard Opened
                        } else if (heightDiff <= mContentView.getRootView().getHeight() * 0.15) {
                            multiChatController.onKeyboardClosed();
                            MultiChatFragment.this.keyboardFlag = true;
//                             Keyboard closed
                        }

                    }
                });
    }
}
