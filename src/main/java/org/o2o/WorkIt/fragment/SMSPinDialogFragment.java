/*
 * Builds a non-cancelable alert dialog with a PIN field and an error text, and leaves judging the
 * PIN to the caller. The OK and cancel handlers given to the builder do nothing. Once the dialog
 * shows, its buttons get new handlers: OK passes the field's text to the listener and keeps the
 * dialog open, and cancel dismisses it. setListener must be called before OK is pressed. The error
 * methods work only after the dialog has shown, since errorMessage is looked up in the show
 * listener.
 */
package org.o2o.WorkIt.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.view.ProfileFieldView;

/**
 * Modal dialog that asks for an SMS PIN and passes the entered text to the listener set through
 * setListener.
 */
public class SMSPinDialogFragment extends DialogFragment{
    private final String TAG = SMSPinDialogFragment.class.getSimpleName();

    /**
     * Read on every OK tap, so it must be set before the dialog is used.
     */
    private DialogInteraction mListener;
    /**
     * Null until the dialog has shown.
     */
    private TextView errorMessage;

    public SMSPinDialogFragment(){};

    public static SMSPinDialogFragment getNewInstance(){
        return new SMSPinDialogFragment();
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AlertDialogTheme);

        builder.setMessage(R.string.smspin_alert_dialog_message)
                .setTitle(R.string.smspin_alert_dialog_title)
                .setView(R.layout.sms_pin_dialogue)
                .setPositiveButton("ok",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("cancel",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false);

        // Create the AlertDialog object and return it
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        // An AlertDialog's buttons and inflated views are available only once it is shown, so they
        // are looked up here rather than in onCreateDialog.
        dialog.setOnShowListener(new DialogInterface.OnShowListener(){
            @Override
            public void onShow(DialogInterface dialog) {

                AlertDialog alertDialog = (AlertDialog) dialog;
                Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                final ProfileFieldView sms = alertDialog.findViewById(R.id.smspin);
                errorMessage = alertDialog.findViewById(R.id.errorMessage);
                // Replacing the button's own click handling stops the automatic dismiss, so the
                // caller can call showError or dismiss after checking the PIN.
                positive.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Log.d(TAG,"ok clicked "+sms.getText());
                        mListener.onPinEntered(sms.getText());

                    }
                });
                negative.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        SMSPinDialogFragment.this.dismiss();
                    }
                });

            }
        });
        return dialog;
    }

    public void setListener(DialogInteraction mListener) {
        this.mListener = mListener;
    }

    /**
     * Reveals the error view with whatever text it already holds, from the layout or an earlier
     * showError(String).
     */
    public void showError(){

        errorMessage.setVisibility(View.VISIBLE);
    }
    public void showError(String errMsg){

        errorMessage.setText(errMsg);
        errorMessage.setVisibility(View.VISIBLE);
    }

    public void hideError(){

        // GONE also frees the space the message took in the layout.
        errorMessage.setVisibility(View.GONE);
    }


    public interface DialogInteraction{

        public void onPinEntered(String pin);

    }

}
