/*
 * Helpers that drive journey screens under Robolectric: page() waits for the resumed node fragment
 * inside the resumed JourneyParentFragment, and the field helpers find one of its widgets by the
 * meta key in its JourneyAppProperties, then read or set it through its view. The photo helpers
 * play the system's part. They take the request the avatar buttons started, write a small JPEG
 * where the app will read it, and feed a result back through the shadow activity. takePhoto and
 * pickPhoto then build the cropper from the app's next request and return the cropper's result in
 * the same way. Lookups throw AssertionError when nothing matches, so a test fails on the missing
 * field. The field helpers expect a page obtained from page(), whose widgets are already built.
 */
package org.o2o.WorkIt;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.o2o.WorkIt.view.ProfileFieldSpinnerView;
import org.o2o.WorkIt.view.ProfileFieldView;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import us.ixbebex.util.journey.JourneyConfig;
import us.ixbebex.util.journey.fragment.JourneyParentFragment;
import us.ixbebex.util.journey.fragment._NodeFragment;
import us.ixbebex.util.journey.model.journey.JourneyAppProperties;
import us.ixbebex.util.widget.widget._Widget;
import us.ixbebex.util.widget.widget.behavior._InputWidget;

/** What the journey tests share: the shown journey page, its fields by meta_key, its buttons, a picture. */
public final class JourneyScreens {

    /**
     * Only static helpers live here, so the class is never instantiated.
     */
    private JourneyScreens() {
    }

    /**
     * Leaves JourneyConfig as a new process has it, with the one action handler its application
     * added: the singleton outlives each test's application in this JVM.
     */
    public static void freshJourneyConfig() {
        List<JourneyConfig.ActionHandler> handlers = JourneyConfig.getInstance().getActionHandlers();
        // Drops every handler except the last. With three registered, indexes 0 and 1 are removed
        // and index 2 stays. An empty list makes subList(0, -1) throw IndexOutOfBoundsException.
        handlers.subList(0, handlers.size() - 1).clear();
    }

    /** The journey page the activity shows, once its widgets are built. */
    public static _NodeFragment page(FragmentActivity activity) {
        // Polls until a resumed page exists and has at least one widget. The page is looked up
        // again on each check because it can appear between looper runs; it fails once
        // TestSupport's timeout passes.
        TestSupport.waitFor("the journey page", () -> shownPage(activity) != null && !shownPage(activity).getAllWidgets().isEmpty());
        // Looks the page up again after the wait, so the page returned is the one the condition
        // just saw.
        return shownPage(activity);
    }

    /**
     * Searches two levels: resumed parent journey fragments, then their resumed node children. A
     * page that is paused or on the back stack is therefore skipped, and the first match in
     * fragment-manager order wins.
     */
    private static _NodeFragment shownPage(FragmentActivity activity) {
        for (Fragment parent : activity.getSupportFragmentManager().getFragments()) {
            if (parent instanceof JourneyParentFragment && parent.isResumed()) {
                for (Fragment child : parent.getChildFragmentManager().getFragments()) {
                    if (child instanceof _NodeFragment && child.isResumed()) {
                        return (_NodeFragment) child;
                    }
                }
            }
        }
        // Null, for example before the journey fragment resumes, lets page() keep polling.
        return null;
    }

    /**
     * Scans the page's widgets in order and returns the first whose app properties carry an equal
     * meta key. Widgets with other or null properties fail the instanceof check and are skipped,
     * and a null metaKey throws NullPointerException.
     */
    public static _Widget widget(_NodeFragment page, String metaKey) {
        for (_Widget widget : page.getAllWidgets()) {
            Object app = widget.getAppProperties();
            if (app instanceof JourneyAppProperties && metaKey.equals(((JourneyAppProperties) app).getMetaKey())) {
                return widget;
            }
        }
        // Naming the key in the error shows which field the form lacked.
        throw new AssertionError("no field " + metaKey);
    }

    /** The view of the page's widget whose value is kept under metaKey. */
    public static View field(_NodeFragment page, String metaKey) {
        return widget(page, metaKey).getView();
    }

    /** The value the journey would save for the field. */
    public static String value(_NodeFragment page, String metaKey) {
        // The widget must implement _InputWidget, or the cast throws ClassCastException. This
        // returns the widget's own value, not the text shown.
        return ((_InputWidget) widget(page, metaKey)).getValueAsString();
    }

    /**
     * Sets the text directly on the field view with no key events; the view must be a
     * ProfileFieldView.
     */
    public static void type(_NodeFragment page, String metaKey, String text) {
        ((ProfileFieldView) field(page, metaKey)).setText(text);
    }

    /**
     * Reads back what the view shows, which can differ from value() for the same key.
     */
    public static String typed(_NodeFragment page, String metaKey) {
        return ((ProfileFieldView) field(page, metaKey)).getText();
    }

    /** Picks the drop-down's row with this label. */
    public static void choose(_NodeFragment page, String metaKey, String label) {
        ProfileFieldSpinnerView dropdown = (ProfileFieldSpinnerView) field(page, metaKey);
        // Compares with equals against each adapter item, so an item matches only if it equals the
        // label string. The first matching row is selected.
        for (int i = 0; i < dropdown.getSpinner().getCount(); i++) {
            if (label.equals(dropdown.getSpinner().getItemAtPosition(i))) {
                dropdown.getSpinner().setSelection(i);
                return;
            }
        }
        // Reached when no row equals the label, including when the spinner is empty.
        throw new AssertionError("no " + label + " in " + metaKey);
    }

    public static String chosen(_NodeFragment page, String metaKey) {
        // String.valueOf turns an empty selection into the text "null" rather than throwing.
        return String.valueOf(((ProfileFieldSpinnerView) field(page, metaKey)).getSpinner().getSelectedItem());
    }

    /**
     * Only widgets whose root view is a Button are considered. contentEquals compares the button's
     * CharSequence text exactly, and the first match is clicked.
     */
    public static void press(_NodeFragment page, String text) {
        for (_Widget widget : page.getAllWidgets()) {
            if (widget.getView() instanceof Button && text.contentEquals(((Button) widget.getView()).getText())) {
                widget.getView().performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Taps the camera button, lets the camera write a picture where it was asked to, then crops it. */
    public static void takePhoto(Activity activity) throws IOException {
        // The permission and the camera feature are both set before the tap, so the shadowed
        // system reports them granted and present when the app checks.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        activity.findViewById(R.id.profile_avatar_select_camera).performClick();
        // Removes the camera request from the queue. If the tap started nothing for result, this
        // is null and the next line throws.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes through the content resolver because the app chose the output Uri, which a file
        // path alone could not open.
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            // A 40×30 JPEG at quality 90; only its existence matters to the flow.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The data intent is null, as with a camera that wrote to EXTRA_OUTPUT, so the app must
        // read the picture from the Uri it supplied.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(activity);
    }

    /** Taps the gallery button, picks a picture there, then crops it. */
    public static void pickPhoto(Activity activity) throws IOException {
        pickFromGallery(activity);
        crop(activity);
    }

    /** Taps the gallery button and picks a picture there; the screen then asks for the cropper. */
    public static void pickFromGallery(Activity activity) throws IOException {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.profile_avatar_select_photos).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        // The same file in the cache dir is overwritten on each call.
        File picture = new File(activity.getCacheDir(), "picture.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked picture comes back as a file Uri in the result's data, the way a gallery
        // returns its choice.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * Runs the crop step: it waits for the app's cropper request, builds CropImageActivity from
     * that intent through setup(), and passes back whatever result code and intent the cropper
     * set.
     */
    private static void crop(Activity activity) {
        TestSupport.waitFor("the cropper", () -> cropperAsked(activity));
        // Removes the crop request, so the check after the result sees only requests made later.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Another cropper request at the head of the queue means one picture was cropped twice.
        if (cropperAsked(activity)) {
            throw new AssertionError("one picture started a second cropper");
        }
    }

    private static boolean cropperAsked(Activity activity) {
        // Peeks without removing and inspects only the head of the queue. Implicit intents such as
        // the camera or gallery have no component, so they never count as a cropper.
        ShadowActivity.IntentForResult last = shadowOf(activity).peekNextStartedActivityForResult();
        return last != null && last.intent.getComponent() != null && CropImageActivity.class.getName().equals(last.intent.getComponent().getClassName());
    }
}
