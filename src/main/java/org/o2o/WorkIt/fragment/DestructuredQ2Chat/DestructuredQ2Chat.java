/*
 * Chat screen shell that, in onActivityCreated, adds a new ContainerControlFragment into
 * R.id.control_container through the child fragment manager. It declares its own Listener,
 * narrower than ContainerControlFragment.Listener because it lacks hideKeyboard, and holds an
 * instance of it whose methods only log what they receive.
 */
package org.o2o.WorkIt.fragment.DestructuredQ2Chat;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.fragment._Fragment;

public class DestructuredQ2Chat extends _Fragment {

    private ContainerControlFragment containerControl;
    private ContainerMessageFragment containerMessage;
    private final String TAG = DestructuredQ2Chat.class.getSimpleName();

    public static DestructuredQ2Chat newInstance() {
        return new DestructuredQ2Chat();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        containerControl = ContainerControlFragment.newInstance();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.control_container, containerControl);
        // commit is asynchronous, so the child fragment is attached on a later main-thread pass,
        // not at this line.
        ft.commit();


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_destructured_q2_chat;
    }

    private Listener messageListener = new Listener() {

        @Override
        public void onNewMessageSent(String message) {
            Log.d(TAG,"message rcvd : " + message);
        }

        @Override
        public void onNewImageMessageSent(String message) {
            Log.d(TAG,"image rcvd : " + message);
        }

        @Override
        public void onImageReadyToBeUploadedToS3(String s3Object) {
            Log.d(TAG,"s3object rcvd : " + s3Object);
        }
    };


    /**
     * Three callbacks, carrying a text message, an image message and an S3 object reference.
     */
    public interface Listener {
        void onNewMessageSent(String message);
        void onNewImageMessageSent(String message);
        void onImageReadyToBeUploadedToS3(String s3Object);

    }

}
