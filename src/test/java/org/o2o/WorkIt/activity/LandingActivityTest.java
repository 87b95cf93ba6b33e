package org.o2o.WorkIt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.WorkItApplication;
import org.o2o.WorkIt.standin.StandIns;
import org.o2o.WorkIt.util.LocaleHelper;
import org.o2o.WorkIt.util.SecurePreferenceUtil;
import org.o2o.WorkIt.util.SharedPreferenceUtil;
import org.o2o.WorkIt.view.ProfileFieldView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    private StandIns standIns;

    @Before
    public void firstInstall() {
        standIns = TestSupport.standIns();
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

    @Test
    public void phoneLoginTakesThePinFromTheSmsAndOpensTheMainScreen() {
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setTosPending(false);
        SecurePreferenceUtil.setGcmToken("device-token-1", RuntimeEnvironment.getApplication());
        LandingActivity landing = (LandingActivity) TestSupport.launch().get();
        landing.mPhoneNumber.setText("555-555-0101");
        landing.mLogin.performClick();
        TestSupport.waitFor("the PIN screen", () -> shadowOf(landing).peekNextStartedActivityForResult() != null);
        Intent pinRequest = shadowOf(landing).getNextStartedActivityForResult().intent;
        String pin = standIns.backend().lastPin("5555550101");

        SmsPinActivity pinScreen = Robolectric.buildActivity(SmsPinActivity.class, pinRequest).setup().get();
        enterPin(pinScreen, pin);
        TestSupport.waitFor("the PIN login", pinScreen::isFinishing);
        assertEquals("device-token-1", standIns.backend().pushTokens().get(5L));
        assertEquals(5L, (long) SecurePreferenceUtil.getUserId(landing));
        assertTrue(SecurePreferenceUtil.getArnToken(landing).startsWith("arn:"));

        shadowOf(landing).receiveResult(pinRequest, shadowOf(pinScreen).getResultCode(), shadowOf(pinScreen).getResultIntent());
        TestSupport.waitFor("the main screen", landing::isFinishing);
        assertEquals("alexm", Session.getInstance(landing).getUser().getUsername());
        MainActivity main = TestSupport.follow(landing, MainActivity.class).get();
        TestSupport.waitFor("the user in the drawer", () -> TestSupport.visibleTexts(main.getWindow().getDecorView()).contains("alexm")
                || ((TextView) main.findViewById(R.id.main_header_name)).getText().toString().equals("alexm"));
    }

    @Test
    public void aWrongPinShowsTheServersMessageAndStays() {
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setTosPending(false);
        LandingActivity landing = (LandingActivity) TestSupport.launch().get();
        landing.mPhoneNumber.setText("5555550101");
        landing.mLogin.performClick();
        TestSupport.waitFor("the PIN screen", () -> shadowOf(landing).peekNextStartedActivityForResult() != null);
        String pin = standIns.backend().lastPin("5555550101");
        String wrong = pin.equals("0000") ? "1111" : "0000";

        SmsPinActivity pinScreen = TestSupport.follow(landing, SmsPinActivity.class).get();
        enterPin(pinScreen, wrong);
        TestSupport.waitFor("the server's message", () -> TestSupport.visibleTexts(pinScreen.getWindow().getDecorView()).contains("The PIN is not correct."));
        assertFalse(pinScreen.isFinishing());
        assertEquals(-1L, (long) SecurePreferenceUtil.getUserId(landing));
    }

    @Test
    public void askAnonymouslyOpensTheMainScreenInAnonymousMode() {
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setTosPending(false);
        SecurePreferenceUtil.setGcmToken("device-token-2", RuntimeEnvironment.getApplication());
        LandingActivity landing = (LandingActivity) TestSupport.launch().get();
        TestSupport.waitFor("app config", () -> landing.mAskAnonymouslyButton.getVisibility() == View.VISIBLE);
        landing.mAskAnonymouslyButton.performClick();
        TestSupport.waitFor("the main screen", landing::isFinishing);
        assertEquals("device-token-2", standIns.backend().pushTokens().get(12L));
        assertEquals(12L, SecurePreferenceUtil.getAnonymousUserId(landing));
        assertFalse(SecurePreferenceUtil.isLoginStored(landing));

        MainActivity main = TestSupport.follow(landing, MainActivity.class).get();
        NavigationView navigation = main.findViewById(R.id.main_navigation);
        TestSupport.waitFor("the anonymous user", () -> "anonymous".equals(((TextView) main.findViewById(R.id.main_header_name)).getText().toString()));
        assertFalse(navigation.getMenu().findItem(R.id.menu_main_profile).isVisible());
        assertTrue(navigation.getMenu().findItem(R.id.menu_main_ask).isVisible());
    }

    @Test
    public void forgotPasswordAcceptsAKnownEmailAndRefusesAMalformedOne() {
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setTosPending(false);
        LandingActivity landing = (LandingActivity) TestSupport.launch().get();
        landing.mTextViewForgotPassword.performClick();
        ResetPasswordActivity reset = TestSupport.follow(landing, ResetPasswordActivity.class).get();

        reset.mEmail.setText("alex.morgan@example");
        reset.mButtonResetPassword.performClick();
        assertEquals(reset.getString(R.string.login_email_error_invalid_email), reset.mTextInputLayoutEmail.getError().toString());
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertTrue(standIns.backend().outbox().isEmpty());

        reset.mEmail.setText("alex.morgan@example.com");
        reset.mButtonResetPassword.performClick();
        TestSupport.waitFor("the reset", reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertEquals("alex.morgan@example.com", standIns.backend().outbox().get(0).to);
    }

    @Test
    public void aSecondStartWithAStoredLoginGoesStraightToTheMainScreen() {
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setTosPending(false);
        SecurePreferenceUtil.login(5, 1, "5555550101", "1234", "alexm", RuntimeEnvironment.getApplication());
        LandingActivity landing = (LandingActivity) TestSupport.launch().get();
        assertTrue(landing.isFinishing());
        MainActivity main = TestSupport.follow(landing, MainActivity.class).get();
        TestSupport.waitFor("the stored user", () -> "alexm".equals(((TextView) main.findViewById(R.id.main_header_name)).getText().toString()));
        assertEquals(5L, Session.getInstance(main).getUser().getId());
    }

    @Test
    public void aMemberWhoseLanguageDiffersGetsItAndIsAskedToRestart() {
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setTosPending(false);
        LandingActivity landing = (LandingActivity) TestSupport.launch().get();
        landing.mPhoneNumber.setText("5555550102");
        landing.mLogin.performClick();
        TestSupport.waitFor("the PIN screen", () -> shadowOf(landing).peekNextStartedActivityForResult() != null);
        Intent pinRequest = shadowOf(landing).getNextStartedActivityForResult().intent;
        SmsPinActivity pinScreen = Robolectric.buildActivity(SmsPinActivity.class, pinRequest).setup().get();
        enterPin(pinScreen, standIns.backend().lastPin("5555550102"));
        TestSupport.waitFor("the PIN login", pinScreen::isFinishing);

        shadowOf(landing).receiveResult(pinRequest, shadowOf(pinScreen).getResultCode(), shadowOf(pinScreen).getResultIntent());
        TestSupport.waitFor("the language", () -> "es".equals(LocaleHelper.getLanguage(landing)));
        assertTrue(TestSupport.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(landing.getString(R.string.restart_app_for_language)));
        assertFalse(landing.isFinishing());
        assertNull(shadowOf(landing).getNextStartedActivity());
    }

    private static void enterPin(SmsPinActivity pinScreen, String pin) {
        for (int i = 0; i < 4; i++) {
            ((ProfileFieldView) pinScreen.smsPinSection.getChildAt(i)).setText(pin.substring(i, i + 1));
        }
        pinScreen.buttonOk.performClick();
    }
}
