/*
 * Each test starts from the fresh-install state set in @Before and drives LandingActivity together
 * with the screens it opens. It builds each started screen itself and returns results with
 * receiveResult, as the system would. Outcomes are checked in three places: the landing and later
 * screens, the stored login in SecurePreferenceUtil, and what the backend recorded, such as sent
 * PINs, push tokens and outgoing mail. Clearing the terms flag before launch skips the terms
 * screen, while a pending flag routes the first start through it.
 */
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

/** The way in, from the launcher: terms, PIN login, anonymous login, password reset, stored login. */
@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    private StandIns standIns;

    @Before
    public void freshInstall() {
        // Reseeds the backend before the app starts, so each test sees the same members and PINs.
        standIns = TestSupport.standIns();
        // What a fresh install holds (these singletons outlive a test): both flags pending, no user.
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setOnboardingPending(true);
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setTosPending(true);
        // Clearing the session user keeps an earlier test's member out of the drawer checks.
        Session.getInstance(RuntimeEnvironment.getApplication()).setUser(null);
    }

    private static LandingActivity launchAfterTerms() {
        // Only the terms flag is cleared; onboarding stays pending as @Before set it.
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setTosPending(false);
        return (LandingActivity) TestSupport.launch().get();
    }

    /** Types the phone number, taps Login and returns the PIN screen's request once the SMS is out. */
    private static Intent requestPin(LandingActivity landing, String phone) {
        landing.mPhoneNumber.setText(phone);
        landing.mLogin.performClick();
        TestSupport.waitFor("the PIN screen", () -> shadowOf(landing).peekNextStartedActivityForResult() != null);
        // The PIN start is recorded in both queues. The plain entry is discarded here so that a
        // later follow() or getNextStartedActivity() sees only later starts.
        shadowOf(landing).getNextStartedActivity();
        return shadowOf(landing).getNextStartedActivityForResult().intent;
    }

    private static SmsPinActivity enterPin(Intent pinRequest, String pin) {
        // setup() takes the screen through resume with the landing screen's request intent.
        SmsPinActivity pinScreen = Robolectric.buildActivity(SmsPinActivity.class, pinRequest).setup().get();
        // Fills four boxes with one digit each, so pin must have at least four characters.
        for (int i = 0; i < 4; i++) {
            ((ProfileFieldView) pinScreen.smsPinSection.getChildAt(i)).setText(pin.substring(i, i + 1));
        }
        pinScreen.buttonOk.performClick();
        return pinScreen;
    }

    private static String drawerName(MainActivity main) {
        return ((TextView) main.findViewById(R.id.main_header_name)).getText().toString();
    }

    @Test
    public void firstStartAsksTheConfigThenTermsThenReturnsToLogin() {
        LandingActivity landing = (LandingActivity) TestSupport.launch().get();
        assertEquals(RuntimeEnvironment.getApplication(), WorkItApplication.getContext());
        // The cover hides once the config reply arrives.
        TestSupport.waitFor("app config", () -> landing.findViewById(R.id.cover).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, landing.mAskAnonymouslyButton.getVisibility());

        // With terms pending, the landing screen starts the terms screen.
        ActivityController<TosActivity> tos = TestSupport.follow(landing, TosActivity.class);
        tos.get().acceptButton.performClick();
        // The age warning comes first, and the terms and privacy warning comes only once age is
        // ticked.
        assertEquals(landing.getString(R.string.tos_age_checkbox_warning), ShadowToast.getTextOfLatestToast());
        tos.get().tosAgeCheckbox.setChecked(true);
        tos.get().acceptButton.performClick();
        assertEquals(landing.getString(R.string.tos_terms_privacy_checkbox_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(tos.get().isFinishing());
        tos.get().agreeTermsPrivacyCheckbox.setChecked(true);
        tos.get().acceptButton.performClick();
        // The screen finishes only when both boxes are ticked.
        assertTrue(tos.get().isFinishing());

        // Consumes the terms request and answers it as cancelled. The landing screen must stay and
        // start nothing, showing login instead.
        shadowOf(landing).receiveResult(shadowOf(landing).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(landing.isFinishing());
        assertNull(shadowOf(landing).getNextStartedActivity());
        assertTrue(TestSupport.visibleTexts(landing.getWindow().getDecorView()).contains(landing.getString(R.string.lbl_login)));
    }

    @Test
    public void termsRestoredInANewProcessWarnAndCloseOnBack() throws Exception {
        // Built without an intent, as a restored screen would be.
        ActivityController<TosActivity> tos = Robolectric.buildActivity(TosActivity.class).setup();
        // A new process has no opener: startMe never ran in it.
        java.lang.reflect.Field opener = TosActivity.class.getDeclaredField("callingActivity");
        opener.setAccessible(true);
        // Passing null as the target sets a static field, so this clears the opener for every
        // TosActivity in the JVM.
        opener.set(null, null);
        tos.get().acceptButton.performClick();
        assertEquals(tos.get().getString(R.string.tos_age_checkbox_warning), ShadowToast.getTextOfLatestToast());
        // Even without an opener, back still closes the screen.
        tos.get().onBackPressed();
        assertTrue(tos.get().isFinishing());
    }

    @Test
    public void phoneLoginTakesThePinFromTheSmsAndOpensTheMainScreen() {
        // The device token is stored before launch, so the login can send it to the backend.
        SecurePreferenceUtil.setGcmToken("device-token-1", RuntimeEnvironment.getApplication());
        LandingActivity landing = launchAfterTerms();
        // The number is typed with dashes, while the backend's PIN is looked up by digits alone.
        Intent pinRequest = requestPin(landing, "555-555-0101");
        SmsPinActivity pinScreen = enterPin(pinRequest, standIns.backend().lastPin("5555550101"));
        TestSupport.waitFor("the PIN login", pinScreen::isFinishing);
        assertEquals(5L, (long) SecurePreferenceUtil.getUserId(landing));
        // The backend keeps the device token under the logged-in member's id.
        assertEquals("device-token-1", standIns.backend().pushTokens().get(5L));
        assertTrue(SecurePreferenceUtil.getArnToken(landing).startsWith("arn:"));

        // Returning the PIN screen's result makes the landing screen finish and open the main
        // screen.
        shadowOf(landing).receiveResult(pinRequest, shadowOf(pinScreen).getResultCode(), shadowOf(pinScreen).getResultIntent());
        TestSupport.waitFor("the main screen", landing::isFinishing);
        MainActivity main = TestSupport.follow(landing, MainActivity.class).get();
        // Polled because the drawer name appears only after the profile loads.
        TestSupport.waitFor("the member in the drawer", () -> "alexm".equals(drawerName(main)));
    }

    @Test
    public void aWrongPinShowsTheServersMessageAndStays() {
        LandingActivity landing = launchAfterTerms();
        Intent pinRequest = requestPin(landing, "5555550101");
        // Picks a PIN that surely differs from the one sent: "1111" if the sent PIN is "0000",
        // otherwise "0000".
        String wrong = standIns.backend().lastPin("5555550101").equals("0000") ? "1111" : "0000";
        SmsPinActivity pinScreen = enterPin(pinRequest, wrong);
        TestSupport.waitFor("the server's message",
                () -> TestSupport.visibleTexts(pinScreen.getWindow().getDecorView()).contains("The PIN is not correct."));
        assertFalse(pinScreen.isFinishing());
        // The user id stays -1, the value asserted when no login is stored.
        assertEquals(-1L, (long) SecurePreferenceUtil.getUserId(landing));
    }

    @Test
    public void aMemberWhoseLanguageDiffersGetsItAndIsAskedToRestart() {
        LandingActivity landing = launchAfterTerms();
        Intent pinRequest = requestPin(landing, "5555550102");
        SmsPinActivity pinScreen = enterPin(pinRequest, standIns.backend().lastPin("5555550102"));
        TestSupport.waitFor("the PIN login", pinScreen::isFinishing);

        shadowOf(landing).receiveResult(pinRequest, shadowOf(pinScreen).getResultCode(), shadowOf(pinScreen).getResultIntent());
        // For this member the app switches the stored language. It then shows a dialog asking for
        // a restart instead of opening the main screen.
        TestSupport.waitFor("the language", () -> "es".equals(LocaleHelper.getLanguage(landing)));
        assertTrue(TestSupport.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(landing.getString(R.string.restart_app_for_language)));
        assertFalse(landing.isFinishing());
        assertNull(shadowOf(landing).getNextStartedActivity());
    }

    @Test
    public void askAnonymouslyOpensTheMainScreenInAnonymousMode() {
        SecurePreferenceUtil.setGcmToken("device-token-2", RuntimeEnvironment.getApplication());
        LandingActivity landing = launchAfterTerms();
        // The anonymous button becomes visible only once the config arrives.
        TestSupport.waitFor("app config", () -> landing.mAskAnonymouslyButton.getVisibility() == View.VISIBLE);
        landing.mAskAnonymouslyButton.performClick();
        TestSupport.waitFor("the main screen", landing::isFinishing);
        // The anonymous user id 12 is stored apart from the login, and no login is stored.
        assertEquals("device-token-2", standIns.backend().pushTokens().get(12L));
        assertEquals(12L, SecurePreferenceUtil.getAnonymousUserId(landing));
        assertFalse(SecurePreferenceUtil.isLoginStored(landing));

        MainActivity main = TestSupport.follow(landing, MainActivity.class).get();
        TestSupport.waitFor("the anonymous user", () -> "anonymous".equals(drawerName(main)));
        NavigationView navigation = main.findViewById(R.id.main_navigation);
        // In anonymous mode the drawer hides the profile item and shows the ask item.
        assertFalse(navigation.getMenu().findItem(R.id.menu_main_profile).isVisible());
        assertTrue(navigation.getMenu().findItem(R.id.menu_main_ask).isVisible());
    }

    @Test
    public void forgotPasswordAcceptsAKnownEmailAndRefusesAMalformedOne() {
        LandingActivity landing = launchAfterTerms();
        landing.mTextViewForgotPassword.performClick();
        ResetPasswordActivity reset = TestSupport.follow(landing, ResetPasswordActivity.class).get();

        reset.mEmail.setText("alex.morgan@example");
        reset.mButtonResetPassword.performClick();
        // A malformed address fails before any request: the field shows the error, the progress
        // dialog is not showing, and no mail is sent.
        assertEquals(reset.getString(R.string.login_email_error_invalid_email), reset.mTextInputLayoutEmail.getError().toString());
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertTrue(standIns.backend().outbox().isEmpty());

        reset.mEmail.setText("alex.morgan@example.com");
        reset.mButtonResetPassword.performClick();
        TestSupport.waitFor("the reset", reset::isFinishing);
        // A known address finishes the screen with RESULT_OK and puts one mail to that address
        // first in the outbox.
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertEquals("alex.morgan@example.com", standIns.backend().outbox().get(0).to);
    }

    @Test
    public void aSecondStartWithAStoredLoginGoesStraightToTheMainScreen() {
        // The stored login is written before launch, so the landing screen finishes during setup
        // without asking for a PIN.
        SecurePreferenceUtil.login(5, 1, "5555550101", "1234", "alexm", RuntimeEnvironment.getApplication());
        LandingActivity landing = launchAfterTerms();
        assertTrue(landing.isFinishing());
        MainActivity main = TestSupport.follow(landing, MainActivity.class).get();
        TestSupport.waitFor("the stored member", () -> "alexm".equals(drawerName(main)));
        assertEquals(5L, Session.getInstance(main).getUser().getId());
    }
}
