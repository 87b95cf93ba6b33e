package org.o2o.WorkIt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.activity.LandingActivity;
import org.o2o.WorkIt.util.SharedPreferenceUtil;
import org.o2o.WorkIt.view.ProfileFieldView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import us.ixbebex.util.journey.activity.JourneyActivity;
import us.ixbebex.util.journey.fragment.JourneyParentFragment;
import us.ixbebex.util.journey.fragment._NodeFragment;
import us.ixbebex.util.widget.widget._Widget;
import us.ixbebex.util.journey.model.journey.JourneyAppProperties;

@RunWith(RobolectricTestRunner.class)
public class RegistrationJourneyTest {

    @Before
    public void loggedOut() {
        TestSupport.standIns();
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setOnboardingPending(false);
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setTosPending(false);
        Session.getInstance(RuntimeEnvironment.getApplication()).setUser(null);
    }

    static _NodeFragment node(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof JourneyParentFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof _NodeFragment) return (_NodeFragment) c;
                }
            }
        }
        return null;
    }

    static _NodeFragment loaded(FragmentActivity activity) {
        TestSupport.waitFor("the form", () -> node(activity) != null && !node(activity).getAllWidgets().isEmpty());
        return node(activity);
    }

    static View field(_NodeFragment node, String metaKey) {
        for (_Widget w : node.getAllWidgets()) {
            Object app = w.getAppProperties();
            if (app instanceof JourneyAppProperties && metaKey.equals(((JourneyAppProperties) app).getMetaKey())) return w.getView();
        }
        throw new AssertionError("no widget " + metaKey);
    }

    static Button button(_NodeFragment node, String text) {
        for (_Widget w : node.getAllWidgets()) {
            if (w.getView() instanceof Button && text.contentEquals(((Button) w.getView()).getText())) return (Button) w.getView();
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void explore() {
        LandingActivity landing = (LandingActivity) TestSupport.launch().get();
        landing.findViewById(R.id.button_register).performClick();
        ShadowActivity.IntentForResult lookupRequest = shadowOf(landing).getNextStartedActivityForResult();
        JourneyActivity lookup = TestSupport.follow(landing, JourneyActivity.class).get();
        _NodeFragment node = loaded(lookup);
        System.out.println("[explore] " + TestSupport.visibleTexts(lookup.getWindow().getDecorView()).replace("\n", " | "));
        ((ProfileFieldView) field(node, "member_id")).setText("10023");
        ((ProfileFieldView) field(node, "phone_number")).setText("5555550103");
        button(node, "Look me up").performClick();
        TestSupport.waitFor("lookup", lookup::isFinishing);
        System.out.println("[explore] result " + shadowOf(lookup).getResultIntent().getExtras());
        shadowOf(landing).receiveResult(lookupRequest.intent, Activity.RESULT_OK, shadowOf(lookup).getResultIntent());
        ShadowActivity.IntentForResult regRequest = shadowOf(landing).getNextStartedActivityForResult();
        System.out.println("[explore] next " + regRequest.requestCode);
        JourneyActivity reg = TestSupport.follow(landing, JourneyActivity.class).get();
        node = loaded(reg);
        System.out.println("[explore] " + TestSupport.visibleTexts(reg.getWindow().getDecorView()).replace("\n", " | "));
        // picture from the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        reg.findViewById(R.id.profile_avatar_select_camera).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(reg).getNextStartedActivityForResult();
        android.net.Uri out = pick.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        System.out.println("[explore] pick " + pick.requestCode + " " + pick.intent + " " + out);
        try (java.io.OutputStream o = reg.getContentResolver().openOutputStream(out)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        } catch (java.io.IOException e) { throw new AssertionError(e); }
        shadowOf(reg).receiveResult(pick.intent, Activity.RESULT_OK, null);
        TestSupport.waitFor("the cropper", () -> shadowOf(reg).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadowOf(reg).getNextStartedActivityForResult();
        Activity cropper = org.robolectric.Robolectric.buildActivity(com.theartofdev.edmodo.cropper.CropImageActivity.class, crop.intent).setup().get();
        System.out.println("[explore] crop " + shadowOf(cropper).getResultCode());
        shadowOf(reg).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ((ProfileFieldView) field(node, "username")).setText("taylork");
        ((ProfileFieldView) field(node, "first_name")).setText("Taylor");
        ((ProfileFieldView) field(node, "last_name")).setText("Kim");
        ((ProfileFieldView) field(node, "email")).setText("taylor.kim@example.com");
        ((ProfileFieldView) field(node, "phone_number")).setText("5555550103");
        ((org.o2o.WorkIt.view.ProfileFieldSpinnerView) field(node, "employer")).getSpinner().setSelection(1);
        ((org.o2o.WorkIt.view.ProfileFieldSpinnerView) field(node, "language")).getSpinner().setSelection(2);
        field(node, "employment_status").findViewById(2).performClick();
        field(node, "date_of_birth").findViewById(R.id.root).performClick();
        TestSupport.waitFor("sheet", () -> reg.getSupportFragmentManager().findFragmentByTag("hi") != null);
        android.support.v4.app.DialogFragment sheet = (android.support.v4.app.DialogFragment) reg.getSupportFragmentManager().findFragmentByTag("hi");
        ((android.widget.DatePicker) sheet.getDialog().findViewById(R.id.datepicker)).updateDate(1990, 6, 2);
        sheet.dismiss();
        View district = field(node, "district");
        ((android.widget.EditText) district.findViewById(R.id.suggestions_edit_text)).setText("Harb");
        android.support.v7.widget.RecyclerView rv = district.findViewById(R.id.suggestions_rv);
        TestSupport.waitFor("suggestions", () -> { rv.measure(1000, 1000); rv.layout(0,0,1000,1000); return rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1; });
        rv.getChildAt(0).performClick();
        System.out.println("[explore] " + TestSupport.visibleTexts(reg.getWindow().getDecorView()).replace("\n", " | "));
        button(node, "Register").performClick();
        TestSupport.waitFor("registered", reg::isFinishing);
        System.out.println("[explore] result " + shadowOf(reg).getResultIntent().getExtras());
        System.out.println("[explore] member " + org.o2o.WorkIt.standin.StandIns.start().backend().members());
    }
}
