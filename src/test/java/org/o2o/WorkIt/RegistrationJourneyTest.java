/*
 * Drives registration from the login screen: a member lookup, the full registration form, and then
 * PIN login into the main screen. It also covers validation messages and a partial match routed
 * through email lookup and project choice. The test plays the system's part. open() builds each
 * screen the landing activity started for result and keeps that request in asked, and answer()
 * returns the finished screen's result to that request, after which the landing activity starts
 * the next screen. open and answer must therefore alternate. Each test first resets the backend,
 * the journey config and FileProvider's cache, and clears the onboarding and terms flags, so
 * launch() shows the login screen.
 */
package org.o2o.WorkIt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.o2o.WorkIt.JourneyScreens.choose;
import static org.o2o.WorkIt.JourneyScreens.field;
import static org.o2o.WorkIt.JourneyScreens.page;
import static org.o2o.WorkIt.JourneyScreens.press;
import static org.o2o.WorkIt.JourneyScreens.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.activity.LandingActivity;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.activity.SmsPinActivity;
import org.o2o.WorkIt.standin.StandIns;
import org.o2o.WorkIt.util.SecurePreferenceUtil;
import org.o2o.WorkIt.util.SharedPreferenceUtil;
import org.o2o.WorkIt.util.aws.S3Manager;
import org.o2o.WorkIt.view.ProfileFieldView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import us.ixbebex.util.journey.activity.JourneyActivity;
import us.ixbebex.util.journey.fragment._NodeFragment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationJourneyTest {

    /**
     * Backend state the assertions read: stored members and the PINs sent.
     */
    private StandIns standIns;
    private LandingActivity landing;
    /**
     * The request last taken from the landing screen's for-result queue; answer() replies to it,
     * so it must be set by open() before answer() runs.
     */
    private ShadowActivity.IntentForResult asked;

    @Before
    public void onTheLoginScreen() {
        // Comes before launch(), so the app starts against freshly seeded backend data.
        standIns = TestSupport.standIns();
        JourneyScreens.freshJourneyConfig();
        TestSupport.clearFileProviderRoots();
        // With neither flag pending, the landing screen does not send the user to onboarding or
        // the terms first.
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setOnboardingPending(false);
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setTosPending(false);
        // The cast throws if the launcher activity is not LandingActivity.
        landing = (LandingActivity) TestSupport.launch().get();
    }

    /** Taps Register: the member lookup form opens. */
    private JourneyActivity register() {
        landing.findViewById(R.id.button_register).performClick();
        return open(JourneyActivity.class);
    }

    /** Opens the screen the login screen just asked for, as the system does. */
    private <T extends Activity> T open(Class<T> type) {
        // A for-result start appears in both of Robolectric's started-activity queues. This line
        // takes the for-result entry, and follow() then takes the plain entry of the same start.
        asked = shadowOf(landing).getNextStartedActivityForResult();
        return TestSupport.follow(landing, type).get();
    }

    /** Hands the finished screen's result back to the login screen. */
    private void answer(Activity finished) {
        // Waits because the screen finishes only after the backend replies. receiveResult matches
        // asked.intent to find the request code.
        TestSupport.waitFor("the screen's result", finished::isFinishing);
        shadowOf(landing).receiveResult(asked.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Hands the finished form's result to the login screen, which opens the next form. */
    private JourneyActivity next(JourneyActivity finished) {
        answer(finished);
        return open(JourneyActivity.class);
    }

    @Test
    public void aMemberFoundByNumberRegistersWithAllFieldsAndGetsInWithThePin() throws Exception {
        JourneyActivity lookup = register();
        _NodeFragment page = page(lookup);
        type(page, "member_id", "10023");
        type(page, "phone_number", "5555550103");
        press(page, "Look me up");

        // A full match on id and phone finishes the lookup, and the landing screen opens the
        // registration form.
        JourneyActivity form = next(lookup);
        page = page(form);
        // The avatar is set first, so the upload is part of the registration checked below.
        JourneyScreens.takePhoto(form);
        type(page, "username", "taylork");
        type(page, "first_name", "Taylor");
        type(page, "last_name", "Kim");
        type(page, "email", "taylor.kim@example.com");
        type(page, "phone_number", "5555550199");
        choose(page, "employer", "Lakeside Convention Center");
        choose(page, "language", "English");
        field(page, "employment_status").findViewById(2).performClick();
        field(page, "date_of_birth").findViewById(R.id.root).performClick();
        // The date sheet is a dialog fragment found by the tag "hi" once the looper has shown it.
        TestSupport.waitFor("the date sheet", () -> form.getSupportFragmentManager().findFragmentByTag("hi") != null);
        DialogFragment sheet = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("hi");
        ((DatePicker) sheet.getDialog().findViewById(R.id.datepicker)).updateDate(1990, 6, 2);
        sheet.dismiss();
        View district = field(page, "district");
        ((EditText) district.findViewById(R.id.suggestions_edit_text)).setText("Harb");
        RecyclerView suggestions = district.findViewById(R.id.suggestions_rv);
        TestSupport.waitFor("the suggestion", () -> suggestions.getAdapter() != null && suggestions.getAdapter().getItemCount() == 1);
        // RecyclerView creates its row views during layout, so the list is measured and laid out
        // before its first child is read and clicked.
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        suggestions.layout(0, 0, 1000, 1000);
        suggestions.getChildAt(0).performClick();
        assertTrue(TestSupport.visibleTexts(form.getWindow().getDecorView()).contains("2 Jul 1990"));
        press(page, "Register");

        // The form finishes only after the backend accepts the registration.
        TestSupport.waitFor("the registration", form::isFinishing);
        // The form carried the lookup id: the roster member is registered, with the new phone number.
        JsonObject member = standIns.backend().member(7);
        assertTrue(member.get("registered").getAsBoolean());
        assertEquals("taylork", member.get("username").getAsString());
        assertEquals("5555550199", member.get("phone_number").getAsString());
        assertEquals(2, member.get("employer").getAsInt());
        assertEquals(2, member.get("employment_status").getAsInt());
        assertEquals("1990-07-02", member.get("date_of_birth").getAsString());
        assertEquals("4", member.get("district").getAsString());
        // Fetching the stored profile_image key from the bucket throws if the upload is missing;
        // the stream is closed unread.
        S3Manager.getS3Instance().getObject("avatar-bucket", member.get("profile_image").getAsString()).getObjectContent().close();

        answer(form);
        // The PIN screen starts only after a further backend reply, so the wait peeks at the head
        // of the queue until the SmsPinActivity start is there.
        TestSupport.waitFor("the PIN screen", () -> shadowOf(landing).peekNextStartedActivity() != null
                && SmsPinActivity.class.getName().equals(shadowOf(landing).peekNextStartedActivity().getComponent().getClassName()));
        SmsPinActivity pinScreen = open(SmsPinActivity.class);
        // The PIN was sent to the new phone number entered on the form, not the one used for the
        // lookup.
        String pin = standIns.backend().lastPin("5555550199");
        ViewGroup boxes = pinScreen.findViewById(R.id.sms_pin_section);
        // The PIN goes into four boxes, one digit each, so the sent PIN must be at least four
        // characters long.
        for (int i = 0; i < 4; i++) {
            ((ProfileFieldView) boxes.getChildAt(i)).setText(pin.substring(i, i + 1));
        }
        pinScreen.findViewById(R.id.btn_ok).performClick();
        answer(pinScreen);
        // After the PIN result the landing screen finishes and starts MainActivity.
        TestSupport.waitFor("the main screen", landing::isFinishing);
        TestSupport.follow(landing, MainActivity.class);
        assertEquals("taylork", Session.getInstance(landing).getUser().getUsername());
        // The stored id matches the roster member read from the backend above.
        assertEquals(7L, (long) SecurePreferenceUtil.getUserId(landing));
    }

    @Test
    public void anEmptyFieldAndAnUnknownMemberGetTheirMessages() {
        JourneyActivity lookup = register();
        _NodeFragment page = page(lookup);
        type(page, "member_id", "10023");
        // The phone field is still empty, so the required-fields toast appears at once with no
        // wait.
        press(page, "Look me up");
        assertEquals("Please enter Required Fields", ShadowToast.getTextOfLatestToast());

        type(page, "phone_number", "5555550999");
        type(page, "member_id", "99999");
        press(page, "Look me up");
        // The unknown-member message comes from the server asynchronously; a count of two means
        // both toasts were shown.
        TestSupport.waitFor("the server's message", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("We could not find a member with these details.", ShadowToast.getTextOfLatestToast());
        // A failed lookup keeps the form open.
        assertFalse(lookup.isFinishing());
    }

    @Test
    public void aPartialMatchGoesThroughEmailLookupAndProjectSelectionToTheRegistrationForm() {
        JourneyActivity lookup = register();
        _NodeFragment page = page(lookup);
        // This id paired with another phone number is only a partial match, so the landing screen
        // opens the email lookup instead of the form.
        type(page, "member_id", "10024");
        type(page, "phone_number", "5555550000");
        press(page, "Look me up");

        JourneyActivity emailLookup = next(lookup);
        page = page(emailLookup);
        type(page, "email", "casey.brooks@example.com");
        press(page, "Continue");

        JourneyActivity projects = next(emailLookup);
        page = page(projects);
        // Continuing before a project is chosen must show the required-fields toast.
        press(page, "Continue");
        assertEquals("Please enter Required Fields", ShadowToast.getTextOfLatestToast());
        choose(page, "project", "Convention Centers");
        press(page, "Continue");

        JourneyActivity form = next(projects);
        // The chosen project is stored by the time the form opens, and the form carries the lookup
        // id forward as its lookup_id value.
        assertEquals(2, SecurePreferenceUtil.getProjectId(form));
        assertEquals("8", JourneyScreens.value(page(form), "lookup_id"));
    }
}
