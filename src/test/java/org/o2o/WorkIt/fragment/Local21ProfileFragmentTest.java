package org.o2o.WorkIt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.standin.Backend;
import org.o2o.WorkIt.view.ProfileFieldSpinnerView;
import org.o2o.WorkIt.view.ProfileFieldView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Local21ProfileFragmentTest {

    @Test
    public void explore() {
        ShadowLog.stream = System.out;
        Backend backend = TestSupport.standIns().backend();
        MainActivity main = TestSupport.launchMain(5, "5555550101").get();
        Local21ProfileFragment profile = (Local21ProfileFragment) TestSupport.navigate(main, R.id.menu_main_profile);
        LinearLayout fields = profile.getView().findViewById(R.id.input_field_container);
        TestSupport.waitFor("dropdowns", () -> ((ProfileFieldSpinnerView) fields.getChildAt(9)).getSpinner().getAdapter() != null);
        for (int i = 0; i < 6; i++) System.out.println("F" + i + " " + ((ProfileFieldView) fields.getChildAt(i)).getText());
        for (int i = 6; i < 10; i++) { Spinner s = ((ProfileFieldSpinnerView) fields.getChildAt(i)).getSpinner(); System.out.println("D" + i + " " + s.getSelectedItemPosition() + " " + s.getSelectedItem()); }
        ((ProfileFieldView) fields.getChildAt(0)).setText("Alexandra");
        ((ProfileFieldSpinnerView) fields.getChildAt(7)).getSpinner().setSelection(3);
        profile.vUpdate.performClick();
        TestSupport.waitFor("saved", () -> backend.member(5).get("first_name").getAsString().equals("Alexandra"));
        System.out.println(backend.member(5));
        System.out.println(org.o2o.WorkIt.Session.getInstance(main).getUser().getFirstName());
        try {
        org.robolectric.Shadows.shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        profile.vPhotos.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult();
        java.io.File picture = new java.io.File(main.getCacheDir(), "picture.jpg");
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) { bm.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out); }
        org.robolectric.Shadows.shadowOf(main).receiveResult(asked.intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
        org.robolectric.shadows.ShadowActivity.IntentForResult[] crop = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        TestSupport.waitFor("cropper", () -> (crop[0] = org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult()) != null);
        System.out.println("CROP " + crop[0].intent);
        com.theartofdev.edmodo.cropper.CropImageActivity cropper = org.robolectric.Robolectric.buildActivity(com.theartofdev.edmodo.cropper.CropImageActivity.class, crop[0].intent).setup().get();
        System.out.println("CROPRES " + org.robolectric.Shadows.shadowOf(cropper).getResultCode() + " " + org.robolectric.Shadows.shadowOf(cropper).getResultIntent().getExtras());
        org.robolectric.Shadows.shadowOf(main).receiveResult(crop[0].intent, org.robolectric.Shadows.shadowOf(cropper).getResultCode(), org.robolectric.Shadows.shadowOf(cropper).getResultIntent());
        profile.vUpdate.performClick();
        TestSupport.waitFor("avatar", () -> backend.member(5).has("profile_image"));
        System.out.println(backend.member(5));
        } catch (Exception e) { throw new RuntimeException(e); }
        ((ProfileFieldView) fields.getChildAt(2)).setText("not-an-email");
        profile.vUpdate.performClick();
        System.out.println("ERR " + ((ProfileFieldView) fields.getChildAt(2)).getTextInputLayout().getError());
    }
}
