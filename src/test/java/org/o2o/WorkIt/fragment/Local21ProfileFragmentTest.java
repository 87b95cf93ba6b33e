/*
 * Tests member 5's profile screen, Local21ProfileFragment. The screen fills its fields from the
 * member, saves edits to Backend and to the Session, rejects a bad email, and takes a gallery or
 * camera picture through the CropImageActivity cropper before Update stores it. openTheProfile
 * waits for the last drop-down's adapter before any test reads the screen. Fields are found by
 * their position in the input container: children 0 to 4 are text fields, and drop-down n is child
 * 6 + n. A saved picture is checked by the profile_image key that Backend holds and by fetching
 * that key from avatar-bucket with AmazonS3Client.
 */
package org.o2o.WorkIt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.amazonaws.services.s3.AmazonS3Client;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.standin.Backend;
import org.o2o.WorkIt.view.ProfileFieldSpinnerView;
import org.o2o.WorkIt.view.ProfileFieldView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class Local21ProfileFragmentTest {

    /**
     * Read to check what a save wrote for member 5.
     */
    private Backend backend;
    private MainActivity main;
    private Local21ProfileFragment profile;
    private LinearLayout fields;

    @Before
    public void openTheProfile() {
        backend = TestSupport.standIns().backend();
        main = TestSupport.launchMain(5, "5555550101").get();
        profile = (Local21ProfileFragment) TestSupport.navigate(main, R.id.menu_main_profile);
        fields = profile.getView().findViewById(R.id.input_field_container);
        // The drop-downs get their adapters later than the text fields are filled. The wait is on
        // drop-down 3, which is child 9.
        TestSupport.waitFor("the drop-downs", () -> dropDown(3).getAdapter() != null);
    }

    /**
     * Casts the child at index to ProfileFieldView. A ClassCastException follows if that child is
     * of another view class.
     */
    private ProfileFieldView field(int index) {
        return (ProfileFieldView) fields.getChildAt(index);
    }

    private Spinner dropDown(int index) {
        // Drop-down 0 is child 6, so drop-down 3 is child 9. Neither helper reaches child 5.
        return ((ProfileFieldSpinnerView) fields.getChildAt(6 + index)).getSpinner();
    }

    /** Runs the cropper the screen starts and hands its result back, as the system does. */
    private void crop() {
        // A one-element array lets the lambda hand out the request it found.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        TestSupport.waitFor("the cropper", () -> {
            // Each call takes the next started-for-result request off the activity's queue. Any
            // other request seen while waiting is dropped.
            asked[0] = shadowOf(main).getNextStartedActivityForResult();
            return asked[0] != null && CropImageActivity.class.getName().equals(asked[0].intent.getComponent().getClassName());
        });
        // Builds and runs the cropper from the screen's own intent. Its result code and data then
        // go back to the activity against that same intent.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, asked[0].intent).setup().get();
        shadowOf(main).receiveResult(asked[0].intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private static void writePicture(OutputStream out) throws IOException {
        try {
            // A 40x30 bitmap, compressed as JPEG at quality 90, gives the screen a real picture to
            // read.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            // The stream is closed even if compress throws, so the file is complete before the
            // screen reads it.
            out.close();
        }
    }

    @Test
    public void showsTheMembersValuesAndDropDowns() {
        // Fields 0 to 4 hold first name, last name, email, phone and user name, in that order.
        assertEquals("Alex", field(0).getText());
        assertEquals("Morgan", field(1).getText());
        assertEquals("alex.morgan@example.com", field(2).getText());
        assertEquals("5555550101", field(3).getText());
        assertEquals("alexm", field(4).getText());
        // Drop-downs 0 to 3 hold employer, position, work location and department.
        assertEquals("Harbor View Hotel", dropDown(0).getSelectedItem());
        assertEquals("Room Attendant", dropDown(1).getSelectedItem());
        assertEquals("Downtown", dropDown(2).getSelectedItem());
        assertEquals("Housekeeping", dropDown(3).getSelectedItem());
    }

    @Test
    public void saveUpdatesTheMemberAndTheSession() {
        field(0).setText("Alexandra");
        dropDown(1).setSelection(3); // Server (id 3)
        dropDown(3).setSelection(0); // unset: left out of the update
        profile.vUpdate.performClick();
        // Waiting on the Session user shows that the reply was handled, not only that the request
        // went out.
        TestSupport.waitFor("the update", () -> "Alexandra".equals(Session.getInstance(main).getUser().getFirstName()));
        assertEquals("Alexandra", backend.member(5).get("first_name").getAsString());
        // Employer and work location were not touched, so they stay at 1.
        assertEquals(1, backend.member(5).get("employer").getAsLong());
        assertEquals(3, backend.member(5).get("position").getAsLong());
        assertEquals(1, backend.member(5).get("work_location").getAsLong());
        // Department stays 1 because the unset drop-down is left out of the update and does not
        // clear the field.
        assertEquals(1, backend.member(5).get("department").getAsLong());
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInvalidFieldGetsItsMessage() {
        // An address with no domain fails the screen's email check.
        field(2).setText("alex.morgan");
        profile.vUpdate.performClick();
        // The error is read right after the click, with no waiting, and the backend still holds
        // the old address.
        assertEquals("Enter a valid email address", field(2).getTextInputLayout().getError());
        assertEquals("alex.morgan@example.com", backend.member(5).get("email").getAsString());
    }

    @Test
    public void aGalleryPictureIsCroppedAndStoredWithTheProfile() throws IOException {
        // The permission is granted before the click, so the click goes on to start the chooser
        // checked next.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        profile.vPhotos.performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        File picture = new File(main.getCacheDir(), "picture.jpg");
        writePicture(new FileOutputStream(picture));
        // Hands the file back through its Uri as the chooser's result, as a gallery app would.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop();
        savePicture();
    }

    @Test
    public void aCameraPictureIsCroppedAndStoredWithTheProfile() throws IOException {
        // The device reports a camera and the permission is granted before the click, so the click
        // starts an image capture.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        profile.vCamera.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Writes the picture to the Uri the screen put in EXTRA_OUTPUT, as a camera app would. The
        // result data is null because the picture is already at that Uri.
        writePicture(main.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop();
        savePicture();
    }

    @Test
    public void aCancelledCropLeavesTheCroppedPictureToSave() throws IOException {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File(main.getCacheDir(), "picture.jpg");
        writePicture(new FileOutputStream(picture));
        profile.vPhotos.performClick();
        // The first picture runs through the cropper in full.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop();

        // The next picture's crop is cancelled: the cropped one is still what Update stores.
        profile.vPhotos.performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Waits for the cropper as crop() does, but answers it with RESULT_CANCELED instead of
        // running it.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        TestSupport.waitFor("the cropper", () -> {
            asked[0] = shadowOf(main).getNextStartedActivityForResult();
            return asked[0] != null && CropImageActivity.class.getName().equals(asked[0].intent.getComponent().getClassName());
        });
        shadowOf(main).receiveResult(asked[0].intent, Activity.RESULT_CANCELED, null);
        // Update must still store the picture from the first, completed crop.
        savePicture();
    }

    private void savePicture() {
        profile.vUpdate.performClick();
        // Waits until the session user has an image URL, which shows that the save's reply was
        // applied.
        TestSupport.waitFor("the new picture", () -> Session.getInstance(main).getUser().getProfileImageUrl() != null);
        String key = backend.member(5).get("profile_image").getAsString();
        // The URL must end in "/" plus the key Backend saved, so it points at that stored object.
        assertTrue(Session.getInstance(main).getUser().getProfileImageUrl().endsWith("/" + key));
        // The key is the failure message, so a missing object names itself.
        assertTrue(key, stored("avatar-bucket", key));
    }

    private static boolean stored(String bucket, String key) {
        try {
            // Any failure to fetch the object counts as not stored. The content stream is closed
            // once it has been opened.
            new AmazonS3Client(null).getObject(bucket, key).getObjectContent().close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
