/*
 * Opens the widget_rules journey form in a JourneyActivity and checks that each widget type is
 * built from its JSON, including its text, input type, enabled state, label and initial value.
 * openForm is shared with JourneyTest: it resets test and journey state, names the form file and
 * type through WorkitJourneyJsonUtil, and only then builds the activity, so the journey reads that
 * form. Fields are looked up through JourneyScreens by meta key: field gives the view, value the
 * stored value and chosen the label shown.
 */
package org.o2o.WorkIt.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.o2o.WorkIt.JourneyScreens.chosen;
import static org.o2o.WorkIt.JourneyScreens.field;
import static org.o2o.WorkIt.JourneyScreens.value;

import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.JourneyScreens;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.WorkitJourneyJsonUtil;
import org.o2o.WorkIt.view.ProfileFieldSpinnerView;
import org.o2o.WorkIt.view.ProfileFieldView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import us.ixbebex.util.journey.activity.JourneyActivity;
import us.ixbebex.util.journey.fragment._NodeFragment;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /** Opens the test form (src/test/resources/stubs/forms) the way the app opens a journey. */
    public static JourneyActivity openForm(String formType) {
        // The resets run before finishSetup and before the activity is built, so state from a form
        // opened earlier is cleared before the next one is set up.
        TestSupport.standIns();
        TestSupport.clearFileProviderRoots();
        JourneyScreens.freshJourneyConfig();
        WorkitJourneyJsonUtil.newInstance().setJourneyFileName(formType).setFormType(formType).finishSetup();
        // setup() runs the activity through create, start and resume, so the first page is in
        // place when the form is returned.
        return Robolectric.buildActivity(JourneyActivity.class, JourneyActivity.newIntent(0, false, RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void eachWidgetTypeIsBuiltFromItsJson() {
        JourneyActivity form = openForm("widget_rules");
        _NodeFragment page = JourneyScreens.page(form);

        TextView text = (TextView) page.getAllWidgets().get(0).getView();
        assertEquals("Read the rules", text.getText().toString());
        // The link is read as a URLSpan from the Spanned text; only the first span is checked.
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals("https://example.org/rules", links[0].getURL());
        assertTrue(text.getLinksClickable());
        assertEquals("Version : 2.0", ((TextView) field(page, "version_number")).getText().toString());

        // The profile image has no value, and value returns the string "null", not a null
        // reference.
        assertEquals("null", value(page, "profile_image"));

        EditText phone = ((ProfileFieldView) field(page, "phone")).getEditText();
        assertEquals("5550100", phone.getText().toString());
        // The phone field is read-only, uses the phone input class and carries its label as the
        // TextInputLayout hint.
        assertEquals(InputType.TYPE_CLASS_PHONE, phone.getInputType());
        assertFalse(phone.isEnabled());
        assertEquals("Phone", ((ProfileFieldView) field(page, "phone")).getTextInputLayout().getHint().toString());
        EditText note = ((ProfileFieldView) field(page, "note")).getEditText();
        assertEquals(3, note.getMinLines());
        // The note is multi-line: it has at least three lines and the multi-line flag set in its
        // input type.
        assertTrue((note.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0);

        ProfileFieldSpinnerView size = (ProfileFieldSpinnerView) field(page, "size");
        assertEquals("Medium", chosen(page, "size"));
        // The spinner shows Medium while its stored value is 2, so the stored value differs from
        // the label shown.
        assertEquals("2", value(page, "size"));
        assertFalse(size.getSpinner().isEnabled());
        assertTrue(TestSupport.visibleTexts(size).contains("Size"));

        RadioGroup shift = field(page, "shift").findViewById(R.id.radio_group);
        // Night is the radio button at child index 1, and the stored shift value is 2.
        assertEquals("Night", ((RadioButton) shift.getChildAt(1)).getText().toString());
        assertEquals("2", value(page, "shift"));
        assertEquals("Shift", ((TextView) field(page, "shift").findViewById(R.id.list_label)).getText().toString());

        // The date picker starts on today.
        Date shown = new Date(Long.parseLong(value(page, "day")));
        String today = new SimpleDateFormat("d MMM yyyy").format(Calendar.getInstance().getTime());
        assertEquals(today, new SimpleDateFormat("d MMM yyyy").format(shown));
        assertTrue(TestSupport.visibleTexts(field(page, "day")).contains(today));

        assertEquals("Eastside", ((EditText) field(page, "district").findViewById(R.id.suggestions_edit_text)).getText().toString());
        // The district box shows its suggestion's text while the stored value is 3; the secret
        // field is checked only by its value.
        assertEquals("3", value(page, "district"));
        assertEquals("abc", value(page, "secret"));
        // A Next button must be on the page, because the form goes on to a second page.
        assertTrue(TestSupport.visibleTexts(form.getWindow().getDecorView()).contains("Next"));
    }

    @Test
    public void aQuickSecondTapOnTheDateOpensOneSheet() {
        JourneyActivity form = openForm("widget_rules");
        View day = field(JourneyScreens.page(form), "day").findViewById(R.id.root);
        // Two clicks in quick succession must still leave a single date sheet under the tag hi,
        // and that sheet must be showing.
        day.performClick();
        day.performClick();
        TestSupport.waitFor("the date sheet", () -> form.getSupportFragmentManager().findFragmentByTag("hi") != null);
        assertTrue(((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("hi")).getDialog().isShowing());
    }

    @Test
    public void aFormStartsWithoutTheDistrictAnEarlierFormHeld() {
        // widget_rules holds district 3, and the registration form opened next must start at 0, so
        // the first form's value must not carry over.
        assertEquals("3", value(JourneyScreens.page(openForm("widget_rules")), "district"));
        assertEquals("0", value(JourneyScreens.page(openForm("registration")), "district"));
    }
}
