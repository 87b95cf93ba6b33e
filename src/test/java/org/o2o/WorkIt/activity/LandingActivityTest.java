package org.o2o.WorkIt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.WorkItApplication;
import org.o2o.WorkIt.util.SharedPreferenceUtil;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    @Before
    public void firstInstall() {
        TestSupport.standIns();
        // What a fresh install holds: the flags default to pending, no user in the Session.
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setOnboardingPending(true);
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setTosPending(true);
        Session.getInstance(RuntimeEnvironment.getApplication()).setUser(null);
    }

    @Test
    public void firstStartAsksTheConfigThenTermsThenReturnsToLogin() {
        LandingActivity landing = (LandingActivity) TestSupport.launch().get();
        assertEquals(RuntimeEnvironment.getApplication(), WorkItApplication.getContext());
        TestSupport.waitFor("app config", () -> landing.findViewById(R.id.cover).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, landing.findViewById(R.id.button_ask_anonymously).getVisibility());

        ActivityController<TosActivity> tos = TestSupport.follow(landing, TosActivity.class);
        tos.get().findViewById(R.id.tos_accept).performClick();
        assertEquals(landing.getString(R.string.tos_age_checkbox_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(tos.get().isFinishing());

        tos.get().tosAgeCheckbox.setChecked(true);
        tos.get().findViewById(R.id.tos_accept).performClick();
        assertEquals(landing.getString(R.string.tos_terms_privacy_checkbox_warning), ShadowToast.getTextOfLatestToast());
        tos.get().agreeTermsPrivacyCheckbox.setChecked(true);
        tos.get().findViewById(R.id.tos_accept).performClick();
        assertTrue(tos.get().isFinishing());

        shadowOf(landing).receiveResult(shadowOf(landing).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(landing.isFinishing());
        assertNull(shadowOf(landing).getNextStartedActivity());
        assertTrue(TestSupport.visibleTexts(landing.getWindow().getDecorView()).contains(landing.getString(R.string.lbl_login)));
    }
}
