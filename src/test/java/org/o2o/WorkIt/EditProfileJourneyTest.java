/*
 * Robolectric tests of the edit-profile journey page, each run as a logged-in member, with the
 * page's widgets read and driven through JourneyScreens. They check that the form starts with the
 * member's values and that saving sends changes and a new picture to the backend and local
 * settings. They also check that a cancelled crop or an unusable Downloads picture keeps the old
 * picture, that a refused change shows the server's message without touching the session, and that
 * logout leads to the landing screen.
 */
package org.o2o.WorkIt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.o2o.WorkIt.JourneyScreens.chosen;
import static org.o2o.WorkIt.JourneyScreens.page;
import static org.o2o.WorkIt.JourneyScreens.typed;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.activity.LandingActivity;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.standin.StandIns;
import org.o2o.WorkIt.util.LocaleHelper;
import org.o2o.WorkIt.util.SecurePreferenceUtil;
import org.o2o.WorkIt.util.aws.S3Manager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import us.ixbebex.util.journey.fragment._NodeFragment;

@RunWith(RobolectricTestRunner.class)
public class EditProfileJourneyTest {

    private StandIns standIns;
    private MainActivity main;

    /**
     * Runs before each test: prepares the backend, resets the journey configuration and launches
     * MainActivity through launchMain with id 5, the same id the backend member is later read by.
     */
    @Before
    public void loggedIn() {
        standIns = TestSupport.standIns();
        JourneyScreens.freshJourneyConfig();
        main = TestSupport.launchMain(5, "5555550101").get();
    }

    @Test
    public void theFormShowsTheMembersValuesAndSavesChangesWithANewPicture() throws Exception {
        // Opened, left and opened again: one picture still starts one cropper.
        TestSupport.navigate(main, R.id.menu_main_edit_profile);
        // This first page is fetched only to wait until it is shown before navigating away.
        page(main);
        TestSupport.navigate(main, R.id.menu_main_news);
        TestSupport.navigate(main, R.id.menu_main_edit_profile);
        // Taken again after the return, so the assertions run against the page now on screen.
        _NodeFragment page = page(main);
        assertEquals("alexm", typed(page, "username"));
        assertEquals("Alex", typed(page, "first_name"));
        assertEquals("alex.morgan@example.com", typed(page, "email"));
        assertEquals("English", chosen(page, "language"));
        assertEquals("Harbor View Hotel", chosen(page, "employer"));
        assertEquals("Room Attendant", chosen(page, "position"));
        // No visible text may equal the update label's string while the form is unchanged.
        assertFalse(TestSupport.visibleTexts(main.getWindow().getDecorView()).contains(main.getString(R.string.lbl_update)));

        JourneyScreens.pickPhoto(main);
        JourneyScreens.type(page, "first_name", "Alexander");
        JourneyScreens.choose(page, "language", "Español");
        JourneyScreens.press(page, "Save");
        // Saving finishes after press returns, so the test waits until the session's user has the
        // new first name before reading the backend.
        TestSupport.waitFor("the saved profile", () -> "Alexander".equals(Session.getInstance(main).getUser().getFirstName()));

        JsonObject member = standIns.backend().member(5);
        assertEquals("Alexander", member.get("first_name").getAsString());
        // The backend keeps language as an integer, and the choice made above must be stored as 2.
        assertEquals(2, member.get("language").getAsInt());
        // Fetching the object named by profile_image from the avatar bucket, then closing its
        // stream, fails the test if no picture was uploaded under that key.
        S3Manager.getS3Instance().getObject("avatar-bucket", member.get("profile_image").getAsString()).getObjectContent().close();
        assertEquals("alexm", SecurePreferenceUtil.getUsername(main));
        // Besides the backend, the app's own language setting must switch to "es", and a toast
        // must ask for a restart.
        assertEquals("es", LocaleHelper.getLanguage(main));
        assertEquals(main.getString(R.string.restart_app_for_language), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledCropOrADownloadWithoutPathKeepsThePicture() throws Exception {
        TestSupport.navigate(main, R.id.menu_main_edit_profile);
        _NodeFragment page = page(main);
        JourneyScreens.takePhoto(main);
        String picture = JourneyScreens.value(page, "profile_image");
        // The value is checked against the text "null", so a picture left unset and written out as
        // text also fails here.
        assertNotEquals("null", picture);

        // Another picture from the gallery, whose crop is cancelled: the cropped picture stays.
        JourneyScreens.pickFromGallery(main);
        // A one-element array lets the lambda store the intent it finds, since a lambda may only
        // capture effectively final locals.
        ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
        TestSupport.waitFor("the cropper", () -> {
            // Each poll takes the next started activity off the queue, so earlier starts are
            // skipped until the cropper's intent shows up.
            crop[0] = shadowOf(main).getNextStartedActivityForResult();
            return crop[0] != null && CropImageActivity.class.getName().equals(crop[0].intent.getComponent().getClassName());
        });
        // A cancelled crop hands back no data intent. The screen must survive this without
        // changing the value.
        shadowOf(main).receiveResult(crop[0].intent, Activity.RESULT_CANCELED, null);
        assertEquals(picture, JourneyScreens.value(page, "profile_image"));
        // The earlier picture's file must still be on disk after the new pick began.
        assertTrue(new File(Uri.parse(picture).getPath()).exists());

        // A picture in Downloads whose document id is no row id: the screen says it can't use it.
        ResolveInfo downloads = new ResolveInfo();
        // Registering this provider for the documents interface makes the package manager report a
        // documents provider with the Downloads authority used in the URI below.
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.packageName = "com.android.providers.downloads";
        downloads.providerInfo.name = "DownloadStorageProvider";
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        main.findViewById(R.id.profile_avatar_select_photos).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(downloads.providerInfo.authority, "msf:12")));
        // The toast text is compared literally, so rewording the error message breaks this
        // assertion.
        assertEquals("Unknown Error", ShadowToast.getTextOfLatestToast());
        assertEquals(picture, JourneyScreens.value(page, "profile_image"));
    }

    @Test
    public void aChangeTheServerRefusesShowsItsMessage() {
        TestSupport.navigate(main, R.id.menu_main_edit_profile);
        _NodeFragment page = page(main);
        // This address already belongs to another member in the backend, so the save is refused.
        JourneyScreens.type(page, "email", "jordan.lee@example.com");
        JourneyScreens.press(page, "Save");
        TestSupport.waitFor("the server's message", () -> ShadowToast.shownToastCount() > 0);
        assertEquals("This e-mail is already used by another member.", ShadowToast.getTextOfLatestToast());
        // The session keeps the old address, so a refused save must not be written locally.
        assertEquals("alex.morgan@example.com", Session.getInstance(main).getUser().getEmail());
    }

    @Test
    public void logoutReturnsToTheLoginScreen() {
        TestSupport.navigate(main, R.id.menu_main_edit_profile);
        page(main);
        // The logout widget is found by view id and clicked directly, not through the journey
        // helpers.
        main.findViewById(R.id.widget_profile_logout).performClick();
        // peekNextStartedActivity leaves the intent queued, so TestSupport.follow can still take
        // it, with LandingActivity expected.
        TestSupport.waitFor("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        TestSupport.follow(main, LandingActivity.class);
        // Logging out must also remove the stored login.
        assertFalse(SecurePreferenceUtil.isLoginStored(main));
    }
}
