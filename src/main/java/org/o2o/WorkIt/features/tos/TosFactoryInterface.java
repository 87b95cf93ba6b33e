/*
 * Drives a terms-of-service screen and serves as the default brand behaviour. layoutPage makes the
 * link buttons open the privacy or terms URL in a viewing activity, and makes the accept button
 * check the checkboxes. That check reports its outcome to the registered listener.
 * setTosFactoryListener must run before the accept button is tapped, because acceptClickHandler
 * calls the listener without checking it. Subclasses keep this flow per brand but change which
 * checkboxes count and which warnings apply.
 */
package org.o2o.WorkIt.features.tos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.WorkItApplication;
import org.o2o.WorkIt.util.SecurePreferenceUtil;

public class TosFactoryInterface {

    public interface TosFactoryListener{
        void onAcceptResult(boolean accepted, String msg);
    }
    protected TosFactoryListener tosFactoryListener;


    /**
     * Indexed like the checkbox layouts: entry 0 is the message for the first checkbox and entry 1
     * for the second. It is read from the application context when the object is constructed.
     */
    private String[] warnings = {WorkItApplication.getContext().getString(R.string.tos_age_checkbox_warning), WorkItApplication.getContext().getString(R.string.tos_terms_privacy_checkbox_warning)};

    private static TosFactoryInterface _self;
    public static TosFactoryInterface getInstance(){
        if(_self==null){
            _self = new TosFactoryInterface();
        }
        return _self;
    }

    public void layoutPage(List<LinearLayout> checkboxLayouts, List<Button> linkButtons, Button acceptButton, Context context) {

        // Set up target link button
        for (Button b : linkButtons) {
            b.setOnClickListener(view -> clickHandler(view, context));
        }

        // Set up accept button
        acceptButton.setOnClickListener(view -> acceptClickHandler(view, checkboxLayouts));

    }

    public void setButtonTargets() {

    }

    public void storeResults(Context context) {
        SecurePreferenceUtil.setIsTosPending(context);

    }

    public List<String> getButtonTargets(Context context) {
        String targetPrivacy = context.getString(R.string.tos_privacy_url);
        String targetTos = context.getString(R.string.tos_tos_url);
        return null;
    }

    public void clickHandler(View view, Context context) {

        String target = "";
        // Only the privacy and terms button ids open a URL; any other view returns here without
        // starting an activity.
        switch (view.getId()) {
            case R.id.tos_privacy:
                target = view.getContext().getString(R.string.tos_privacy_url);
                break;
            case R.id.tos_terms:
                target = view.getContext().getString(R.string.tos_tos_url);
                break;
            default:
                return;
        }
        // Create and start intent
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(target));
        context.startActivity(intent);
    }

    public void acceptClickHandler(View view, List<LinearLayout> checkboxLayouts) {
        boolean accepted = false;
        String msg = "";
        List<CheckBox> checkBoxes = new ArrayList<>();

        // pull all checkboxes out of the linearlayout
        for(LinearLayout ll : checkboxLayouts){
            // Each layout's first child must be the CheckBox, or this cast fails.
            checkBoxes.add((CheckBox)ll.getChildAt(0));
        }

        // set msg from warnings array and accepted accordingly for unchecked checkboxes
        for(int i = 0; i < checkBoxes.size(); i++){
            if(!checkBoxes.get(i).isChecked()){
                msg = warnings[i];
                accepted = false;
                break;
            } else {
                accepted = true;
            }
        }
        tosFactoryListener.onAcceptResult(accepted, msg);
    }

    public boolean isValid(List<CheckBox> checkBoxes) {
        return true;
    }

    public void setTosFactoryListener(TosFactoryInterface.TosFactoryListener tosFactoryListener) {
        this.tosFactoryListener = tosFactoryListener;
    }
}
