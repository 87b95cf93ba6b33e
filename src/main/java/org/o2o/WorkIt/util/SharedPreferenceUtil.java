/*
 * Keeps two boolean flags, onboarding pending and terms pending, in a named preferences file
 * through a lazily created singleton. Both flags read as true until they are set. Each setter
 * opens a fresh editor and applies a single boolean.
 */
package org.o2o.WorkIt.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

    public enum Property {
        onboardingPending,
        tosPending
    }

    private static SharedPreferenceUtil _self;

    private final String TAG = SharedPreferenceUtil.class.getSimpleName();
    private static String fileName = "org.workitapp.ufcw21" + "_preferences";

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public static SharedPreferenceUtil getInstance(Context context) {
        // The context is used only on the first call. Later calls return the existing instance and
        // ignore their argument.
        if (_self == null) {
            _self = new SharedPreferenceUtil();
            _self.sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }

        return _self;
    }

    public void setOnboardingPending(boolean isPending) {
        editor = _self.sharedPreferences.edit();
        editor.putBoolean(Property.onboardingPending.name(), isPending).apply();
    }

    public boolean getIsOnboardingPending() {
        return sharedPreferences.getBoolean(Property.onboardingPending.name(), true);
    }

    public void setTosPending(boolean isPending) {
        editor = _self.sharedPreferences.edit();
        editor.putBoolean(Property.tosPending.name(), isPending).apply();
    }

    public boolean getIsTosPending() {
        return sharedPreferences.getBoolean(Property.tosPending.name(), true);
    }
}
