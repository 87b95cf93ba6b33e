/*
 * Applies a newly chosen language only when it differs from the current one, then restarts the app
 * process through ProcessPhoenix so every screen picks up the new locale.
 */
package org.o2o.WorkIt.util;

import com.jakewharton.processphoenix.ProcessPhoenix;

import org.o2o.WorkIt.WorkItApplication;

public class LanguageUtil {
    public static void conditionallyUpdateLanguage(String localLanguage, String languageVal) {
        if (!languageVal.equals(localLanguage)) {
            LocaleHelper.setLocale(WorkItApplication.getContext(), languageVal);
            ProcessPhoenix.triggerRebirth(WorkItApplication.getContext());
        }
    }
}
