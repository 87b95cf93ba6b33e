/*
 * Variant for the sda brand that leaves only the first checkbox and the first link button visible.
 * Acceptance depends on that first checkbox alone, and the single warning is the age message. This
 * layoutPage wires only the link buttons and sets no click listener on the accept button. The link
 * handling repeats the base class's logic.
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

public class TosSDA extends TosFactoryInterface {

    /**
     * Holds one entry because only the first layout's checkbox is read. It shadows the base field,
     * so this class's acceptClickHandler reads this array.
     */
    private String[] warnings = {WorkItApplication.getContext().getString(R.string.tos_age_checkbox_warning)};

    private static TosSDA _self;
    public static TosSDA getInstance(){
        if(_self==null){
            _self = new TosSDA();
        }
        return _self;
    }

    @Override
    public void layoutPage(List<LinearLayout> checkboxLayouts, List<Button> linkButtons, Button acceptButton, Context context) {
        for (Button b : linkButtons) {
            b.setOnClickListener(view -> clickHandler(view, context));
        }
        // Requires at least two layouts and two link buttons, and hides the one at index 1 of
        // each.
        checkboxLayouts.get(1).setVisibility(View.GONE);
        linkButtons.get(1).setVisibility(View.GONE);

    }

    @Override
    public void clickHandler(View view, Context context) {

        String target = "";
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

    @Override
    public void acceptClickHandler(View view, List<LinearLayout> checkboxLayouts) {
        boolean accepted = false;
        String msg = "";
        List<CheckBox> checkBoxes = new ArrayList<>();

        // pull the first checkbox out of its linearlayout
        checkBoxes.add((CheckBox)checkboxLayouts.get(0).getChildAt(0));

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
}
