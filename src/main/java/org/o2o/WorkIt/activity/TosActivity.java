/*
 * Terms-of-service screen that hands its layout and accept logic to the shared TosFactory
 * instance. onCreate binds the views and passes the checkbox containers, link buttons and accept
 * button to the factory. It registers itself as the factory's listener and routes accept clicks to
 * the factory, which answers through onAcceptResult. Acceptance clears the pending flag in shared
 * preferences and closes the screen. Back closes both this screen and the activity that opened it.
 */
package org.o2o.WorkIt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.features.tos.TosFactory;
import org.o2o.WorkIt.features.tos.TosFactoryInterface;
import org.o2o.WorkIt.util.SharedPreferenceUtil;

import us.ixbebex.util.AlertUtil;

public class TosActivity extends AppCompatActivity implements TosFactoryInterface.TosFactoryListener {
    /**
     * Set by startMe and static, so it holds whichever activity opened this screen last. It is
     * null when this screen was opened without startMe or restored in a new process.
     */
    private static Activity callingActivity;

    @BindView(R.id.tos_accept)
    Button acceptButton;
    @BindView(R.id.tos_age_checkbox_container)
    LinearLayout ageCheckboxContainer;
    @BindView(R.id.tos_agree_terms_privacy_container)
    LinearLayout privacyCheckboxContainer;
    @BindView(R.id.tos_agree_terms_privacy)
    CheckBox agreeTermsPrivacyCheckbox;
    @BindView(R.id.tos_age_checkbox)
    CheckBox tosAgeCheckbox;
    @BindView(R.id.tos_privacy)
    Button privacyButton;
    @BindView(R.id.tos_terms)
    Button termsButton;
    /**
     * Filled in onCreate in a fixed order, age container first and privacy container second; the
     * factory gets this same list for layout and for accept checks.
     */
    List<LinearLayout> checkBoxContainers = new ArrayList<>();
    List<Button> buttons = new ArrayList<>();
    private boolean agreeTermsRequired = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tos);
        // Binding must follow setContentView so the views exist.
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        checkBoxContainers.add(ageCheckboxContainer);
        checkBoxContainers.add(privacyCheckboxContainer);
        buttons.add(privacyButton);
        buttons.add(termsButton);
        // Layout happens before the listener is registered, and the accept handler later reads the
        // same container list.
        TosFactory.getFactory().layoutPage(checkBoxContainers, buttons, acceptButton, getBaseContext());
        TosFactory.getFactory().setTosFactoryListener(this);
        // Accept clicks go to the factory along with the containers, and the outcome comes back
        // through onAcceptResult rather than as a return value.
        findViewById(R.id.tos_accept)
                .setOnClickListener(view -> TosFactory.getFactory().acceptClickHandler(view, checkBoxContainers));

    }

    @Override
    public void onBackPressed() {
        // Finishing the opener as well means back does not return to the screen that opened this
        // one.
        if (callingActivity != null) {
            callingActivity.finish();
        }
        finish();

    }

    public static void startMe(Activity activity) {
        // Kept in a static field, so that activity stays referenced after this screen finishes,
        // until startMe is called again.
        callingActivity = activity;
        Intent intent = new Intent(activity, TosActivity.class);
        // Started for a result under LandingActivity's request code.
        activity.startActivityForResult(intent, LandingActivity.LANDING_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void onAcceptResult(boolean accepted, String message) {
        if (accepted) {
            // Clearing the pending flag before finishing records the acceptance; on refusal the
            // screen stays open and shows the factory's message as a toast.
            SharedPreferenceUtil.getInstance(getBaseContext()).setTosPending(false);
            finish();
        } else {
            AlertUtil.showToast(message, this);
        }
    }
}
