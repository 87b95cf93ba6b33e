/*
 * Input bar for a chat: a text field, a send button, an image-upload button and a hint that is
 * made visible only when the build flag HAS_CHATROOM_HINT is set. Text sent by the button, the GO
 * action or Enter goes to the Listener given through setListener, after which the keyboard is
 * hidden and the field cleared. The upload button opens the gallery through PhotoUtil with this
 * fragment as the PhotoResult callback, and onResult turns the returned image Uri into a file path
 * for the Listener to upload. setListener must be called before any send or pick, since
 * messageListener is used without a null check.
 */
package org.o2o.WorkIt.fragment.DestructuredQ2Chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import org.o2o.WorkIt.BuildConfig;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.fragment._Fragment;

import us.ixbebex.util.ContentUtil;
import us.ixbebex.util.PhotoUtil;

public class ContainerControlFragment extends _Fragment implements PhotoUtil.PhotoResult {

    @BindView(R.id.chat_user_text)
    EditText vText;
    @BindView(R.id.chat_user_send)
    ImageButton vSend;
    @BindView(R.id.optional_hint)
    TextView optionHint;
    @BindView(R.id.chat_upload_button)
    ImageButton vSendImage;
    private String mSendText;
    private int mMaxChars;

    private final String TAG = ContainerControlFragment.class.getSimpleName();

    /**
     * Request code given to the gallery pick; Android hands it back as requestCode in
     * onActivityResult, which passes it on to PhotoUtil.
     */
    private static final int PICK_CHAT_IMAGE = 101;

    View.OnClickListener vSendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendMessage();
        }

    };

    View.OnClickListener mUploadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "button clicked");

            PhotoUtil.getPhotoFromGallery(getActivity(), ContainerControlFragment.this, 500, PICK_CHAT_IMAGE);

            Log.d(TAG, "after upload clicked");

        }
    };

    TextView.OnEditorActionListener mActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // IME_NULL is the action id for the Enter key, so Enter sends just like the GO action,
            // once per press: on its key down, not again on its key up.
            // Returning false leaves the editor's own handling in place.
            if (actionId == EditorInfo.IME_ACTION_GO || (actionId == EditorInfo.IME_NULL
                    && (event == null || event.getAction() == KeyEvent.ACTION_DOWN))) {
                sendMessage();
            }
            return false;
        }

    };

    TextWatcher mTextWatcher = new TextWatcher() {

        private Runnable resetSendText = new Runnable() {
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
            // Each edit cancels the pending resetSendText and schedules it again, so it runs once,
            // 700 ms after the last edit in a burst: typing "abc" quickly gives a single run 700
            // ms after the "c".
            vSend.removeCallbacks(resetSendText);
            vSend.postDelayed(resetSendText, 700);
        }

    };
    private Listener messageListener;

    public static ContainerControlFragment newInstance() {
        return new ContainerControlFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMaxChars = getResources().getInteger(R.integer.expert_max_chars);
        mSendText = getString(R.string.chat_send);

        vText.setOnEditorActionListener(mActionListener);

        vText.addTextChangedListener(mTextWatcher);

        vSend.setOnClickListener(vSendListener);
        vSendImage.setOnClickListener(mUploadListener);


        if (BuildConfig.HAS_CHATROOM_HINT) {
            optionHint.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_destructured_q2_chat_container_control;
    }

    /**
     * Sends the field's text as it stands, so an empty field sends an empty string; setText(null)
     * then clears the field, which also fires afterTextChanged.
     */
    private void sendMessage() {
        messageListener.onNewMessageSent(vText.getText().toString());
        messageListener.hideKeyboard(vText);
        vText.setText(null);
    }

    /**
     * Same send sequence as sendMessage, but the payload is the "[IMG]" marker followed by the
     * given object key, for example "[IMG]abc.jpg".
     */
    private void sendImage(String s3Object) {
        String imageMessage = "[IMG]" + s3Object;
        Log.d(TAG, imageMessage);
        messageListener.onNewMessageSent(imageMessage);
        messageListener.hideKeyboard(vText);
        vText.setText(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG,
                "on activity result in fragment"
                        + requestCode + ", " + resultCode + ", " + data);
        // A result without an Intent is dropped here; otherwise PhotoUtil gets both codes and the
        // data, with this fragment as the callback.
        if (data != null) {
            PhotoUtil.onActivityResult(
                    requestCode,
                    Activity.RESULT_OK,
                    null,
                    requestCode,
                    resultCode,
                    data,
                    false,
                    ContainerControlFragment.this.getContext(),
                    this);
        }

    }

    @Override
    public void onResult(Uri uri) {
        Log.d(TAG, "on image select result");
        // A Uri path that contains a dot anywhere, as in "/storage/pics/a.jpg", is used as the
        // file path directly; one with no dot, such as "/external/images/media/42", is resolved
        // through ContentUtil first.
        String imagePath = uri.getPath();
        if (!imagePath.contains(".")) {
            imagePath = ContentUtil.getPath(getContext(), uri);
        }
        messageListener.onImageReadyToBeUploadedToS3(imagePath);
    }


    /**
     * Callbacks to the hosting screen. ContainerMessageFragment implements it: onNewMessageSent
     * goes out over the chat socket, and onImageReadyToBeUploadedToS3 uploads the file and then
     * sends the resulting link through onNewImageMessageSent.
     */
    public interface Listener {
        void onNewMessageSent(String message);
        void onNewImageMessageSent(String message);
        void hideKeyboard(EditText myEditText);
        void onImageReadyToBeUploadedToS3(String imagePath);
    }

    public void setListener(ContainerControlFragment.Listener messageListener) {
        this.messageListener = messageListener;
    }
}
