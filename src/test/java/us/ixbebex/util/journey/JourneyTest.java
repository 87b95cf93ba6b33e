/*
 * Walks the widget_rules form, opened through WidgetsTest.openForm, with a probe ActionHandler
 * added to JourneyConfig. The test fills each widget and presses buttons so that the recorded
 * action names, their data and the collected values can be checked. The probe claims only actions
 * whose name starts with probe and copies every page's values from the session on each call; it is
 * removed in finally because JourneyConfig is a shared instance. A second test opens an unknown
 * form and expects the load error toast.
 */
package us.ixbebex.util.journey;

import static org.junit.Assert.assertEquals;
import static org.o2o.WorkIt.JourneyScreens.field;
import static org.o2o.WorkIt.JourneyScreens.page;

import android.support.v4.app.DialogFragment;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.JourneyScreens;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.view.ProfileFieldView;
import org.o2o.WorkIt.widgets.WidgetsTest;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.ixbebex.util.journey.activity.JourneyActivity;
import us.ixbebex.util.journey.fragment._NodeFragment;
import us.ixbebex.util.journey.util.SessionUtil;

@RunWith(RobolectricTestRunner.class)
public class JourneyTest {

    @Test
    public void actionsReachTheHandlersWithEveryPagesValuesByMetaKey() {
        JourneyActivity form = WidgetsTest.openForm("widget_rules");
        List<String> actions = new ArrayList<>();
        Map<String, String> values = new LinkedHashMap<>();
        // Returning false leaves other actions unclaimed, and values is cleared and refilled on
        // each call, so after Send it holds what the last action saw.
        JourneyConfig.ActionHandler probe = (name, data, node) -> {
            if (!name.startsWith("probe")) {
                return false;
            }
            actions.add(name + ": " + data);
            values.clear();
            values.putAll(SessionUtil.getAllValues(node.getJourneyFragment().getSession(), true));
            return true;
        };
        JourneyConfig.getInstance().getActionHandlers().add(probe);
        try {
            _NodeFragment page = page(form);
            JourneyScreens.choose(page, "size", "Small");
            // findViewById(1) finds the radio button with id 1 inside the shift widget.
            field(page, "shift").findViewById(1).performClick();
            field(page, "day").findViewById(R.id.root).performClick();
            TestSupport.waitFor("the date sheet", () -> form.getSupportFragmentManager().findFragmentByTag("hi") != null);
            DialogFragment sheet = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("hi");
            ((DatePicker) sheet.getDialog().findViewById(R.id.datepicker)).updateDate(2020, 0, 15);
            // Months in DatePicker count from 0, so the month argument 0 is the first month.
            sheet.dismiss();
            JourneyScreens.type(page, "note", "hello");
            ((ProfileFieldView) field(page, "note")).getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
            // So far only pressing done on the note fires an action; changing the size, shift and
            // day records none.
            assertEquals("[probe: hello]", actions.toString());

            JourneyScreens.press(page, "Next");
            _NodeFragment second = JourneyScreens.page(form);
            JourneyScreens.type(second, "city", "Oakland");
            JourneyScreens.press(second, "Send");
            // Send fires two actions whose names start with probe, in that order, and both carry
            // the button's data.
            assertEquals("[probe: hello, probe: from the button, probed: from the button]", actions.toString());

            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(Long.parseLong(values.get("day")));
            assertEquals(2020, day.get(Calendar.YEAR));
            assertEquals(15, day.get(Calendar.DAY_OF_MONTH));
            // The day is removed after its year and day are checked, because its time of day
            // varies; the rest must match in the order getAllValues returns them, with size and
            // shift now 1 after the changes.
            values.remove("day");
            assertEquals("{profile_image=null, phone=5550100, note=hello, size=1, shift=1, district=3, secret=abc, city=Oakland}", values.toString());
        } finally {
            JourneyConfig.getInstance().getActionHandlers().remove(probe);
        }
    }

    @Test
    public void aFormTheServerDoesNotKnowShowsTheLoadError() {
        WidgetsTest.openForm("no_such_form");
        // An unknown form name is expected to end in a toast with the load error.
        TestSupport.waitFor("the message", () -> ShadowToast.shownToastCount() > 0);
        assertEquals("The form could not be loaded.", ShadowToast.getTextOfLatestToast());
    }
}
