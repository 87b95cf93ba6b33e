/*
 * Checks LocaleHelper's mapping of language ids to codes, and that setLocale changes the stored
 * language, the default Locale and the resources' configuration. The stored choice must still win
 * over the default that onAttach is given later.
 */
package org.o2o.WorkIt.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocaleHelperTest {

    @Test
    public void languageIdOneIsEnglishAndAnyOtherSpanish() {
        // Only ids 1 and 2 are tried here: 1 maps to en and 2 to es.
        assertEquals("en", LocaleHelper.getLanguageCode(1));
        assertEquals("es", LocaleHelper.getLanguageCode(2));
    }

    @Test
    public void aChosenLanguageIsAppliedAndOutlivesTheNextStartsDefault() {
        Context context = RuntimeEnvironment.getApplication();
        // Before anything is set, the language read back is en.
        assertEquals("en", LocaleHelper.getLanguage(context));

        LocaleHelper.setLocale(context, LocaleHelper.getLanguageCode(2));
        assertEquals("es", LocaleHelper.getLanguage(context));
        assertEquals("es", Locale.getDefault().getLanguage());
        assertEquals("es", context.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // the next start attaches with "en" as its default
        Context attached = LocaleHelper.onAttach(context, "en");
        assertEquals("es", LocaleHelper.getLanguage(attached));
        assertEquals("es", attached.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
