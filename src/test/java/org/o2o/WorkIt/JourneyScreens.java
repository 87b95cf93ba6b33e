package org.o2o.WorkIt;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import org.o2o.WorkIt.view.ProfileFieldSpinnerView;
import org.o2o.WorkIt.view.ProfileFieldView;

import us.ixbebex.util.journey.fragment.JourneyParentFragment;
import us.ixbebex.util.journey.fragment._NodeFragment;
import us.ixbebex.util.journey.model.journey.JourneyAppProperties;
import us.ixbebex.util.widget.widget._Widget;

/** What the journey tests share: the shown journey page, its fields by meta_key and its buttons by text. */
public final class JourneyScreens {

    private JourneyScreens() {
    }

    /** The journey page the activity shows, once its widgets are built. */
    public static _NodeFragment page(FragmentActivity activity) {
        TestSupport.waitFor("the journey page", () -> shownPage(activity) != null && !shownPage(activity).getAllWidgets().isEmpty());
        return shownPage(activity);
    }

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
        return null;
    }

    /** The view of the page's widget whose value is kept under metaKey. */
    public static View field(_NodeFragment page, String metaKey) {
        for (_Widget widget : page.getAllWidgets()) {
            Object app = widget.getAppProperties();
            if (app instanceof JourneyAppProperties && metaKey.equals(((JourneyAppProperties) app).getMetaKey())) {
                return widget.getView();
            }
        }
        throw new AssertionError("no field " + metaKey);
    }

    public static void type(_NodeFragment page, String metaKey, String text) {
        ((ProfileFieldView) field(page, metaKey)).setText(text);
    }

    /** Picks the drop-down's row with this label. */
    public static void choose(_NodeFragment page, String metaKey, String label) {
        ProfileFieldSpinnerView dropdown = (ProfileFieldSpinnerView) field(page, metaKey);
        for (int i = 0; i < dropdown.getSpinner().getCount(); i++) {
            if (label.equals(dropdown.getSpinner().getItemAtPosition(i))) {
                dropdown.getSpinner().setSelection(i);
                return;
            }
        }
        throw new AssertionError("no " + label + " in " + metaKey);
    }

    public static String chosen(_NodeFragment page, String metaKey) {
        return String.valueOf(((ProfileFieldSpinnerView) field(page, metaKey)).getSpinner().getSelectedItem());
    }

    public static void press(_NodeFragment page, String text) {
        for (_Widget widget : page.getAllWidgets()) {
            if (widget.getView() instanceof Button && text.contentEquals(((Button) widget.getView()).getText())) {
                widget.getView().performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
