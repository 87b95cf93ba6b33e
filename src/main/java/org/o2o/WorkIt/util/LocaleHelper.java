package org.o2o.WorkIt.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the language the user chose and applies it to a context's resources.
 */
public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "LocaleHelper.selectedLanguage";

    /**
     * Applies the kept language, or defaultLanguage when none is kept yet.
     */
    public static Context onAttach(Context context, String defaultLanguage) {
        return setLocale(context, getPersistedLanguage(context, defaultLanguage));
    }

    /**
     * The kept language code, or the default locale's when none is kept.
     */
    public static String getLanguage(Context context) {
        return getPersistedLanguage(context, Locale.getDefault().getLanguage());
    }

    /**
     * Keeps the code and makes it the default locale and the locale of the context's resources.
     * Committed at once, since callers may restart the process right after.
     */
    public static Context setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).commit();

        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * The reverse of ApiUtil's mapping: language id 1 is English, any other id the app's second
     * language, Spanish.
     */
    public static String getLanguageCode(int languageId) {
        return languageId == 1 ? "en" : "es";
    }

    private static String getPersistedLanguage(Context context, String defaultLanguage) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE, defaultLanguage);
    }
}
