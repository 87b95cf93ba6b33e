/*
 * Stores the signed-in account, tokens, app settings and anonymous question lists in one private
 * SharedPreferences file, through static accessors that all go through the Prefs enum. Each enum
 * constant's name is its storage key, and each typed getter supplies its own default when the key
 * is missing. login writes the account keys in a single edit. logout clears every key except the
 * GCM token, deletes the avatar file, and then runs a callback on the main thread. The avatar
 * writes and logout do their disk work on a new background thread.
 */
package org.o2o.WorkIt.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.o2o.WorkIt.Config;
import org.o2o.WorkIt.Session;

public class SecurePreferenceUtil {

    /**
     * Each constant's name() is used directly as the preference key, so renaming a constant
     * orphans whatever value was already stored under the old name. logout also iterates over
     * values(), so any constant added here gets cleared on logout.
     */
    private enum Prefs {
        email,
        password,
        userName,
        userId,
        avatar,
        gcmToken,
        arnToken,
        anonymousMyQuestions,
        anonymousStarredQuestions,
        anonymousUserId,
        language_code,
        project,
        api_version,
        is_chat_open,
        onboardingDone,
        tosAgreed;

        /**
         * Returns null when the key has never been written or has been removed by logout.
         */
        public String getStringPref(Context context) {
            return getSharedPreferences(context).getString(this.name(), null);
        }

        public void setStringPref(String value, Context context) {
            getSharedPreferences(context)
                    .edit()
                    .putString(this.name(), value)
                    .apply();
        }

        public void setLongPref(Long value, Context context) {
            getSharedPreferences(context)
                    .edit()
                    .putLong(this.name(), value)
                    .apply();
        }

        /**
         * A missing key reads as -1L, and isLoginStored treats that value as "no user".
         */
        public Long getLongPref(Context context) {
            return getSharedPreferences(context)
                    .getLong(this.name(), -1L);
        }

        public void setFloatPref(float value, Context context) {
            getSharedPreferences(context)
                    .edit()
                    .putFloat(this.name(), value)
                    .apply();
        }

        /**
         * Until setApiVersion has run, getApiVersion returns -1.
         */
        public float getFloatPref(Context context) {
            return getSharedPreferences(context)
                    .getFloat(this.name(), -1);
        }

        public void setIntPref(int value, Context context) {
            getSharedPreferences(context)
                    .edit()
                    .putInt(this.name(), value)
                    .apply();
        }

        /**
         * A missing key reads as 1. That is why getProjectId, getLanguage, getIsOnboardingPending
         * and getIsTosPending return 1 both before the first write and after logout.
         */
        public int getIntPref(Context context) {
            return getSharedPreferences(context)
                    .getInt(this.name(), 1);
        }

        public void setBoolPref(boolean value, Context context) {
            getSharedPreferences(context)
                    .edit()
                    .putBoolean(this.name(), value)
                    .apply();
        }

        /**
         * A missing key reads as true. Use the overload below to choose another default.
         */
        public boolean getBoolPref(Context context) {
            return getSharedPreferences(context)
                    .getBoolean(this.name(), true);
        }

        public boolean getBoolPref(Context context, boolean defValue) {
            return getSharedPreferences(context)
                    .getBoolean(this.name(), defValue);
        }

        /**
         * Reads back a comma-joined string, so a stored "4,7" gives [4, 7]. A null value gives an
         * empty list, and so does an empty string, because TextUtils.split returns an empty array
         * for it. A piece that is not a valid long makes Long.parseLong throw
         * NumberFormatException.
         */
        public List<Long> getLongListPref(Context context) {
            List<Long> result = new ArrayList<>();
            String longsString = getStringPref(context);
            if (longsString != null) {
                String[] questionIdsSplitArray = TextUtils.split(longsString, ",");
                for (String questionIdString : questionIdsSplitArray) {
                    result.add(Long.parseLong(questionIdString));
                }
            }
            return result;
        }

        public void setLongListPref(Collection<Long> longList, Context context) {
            // An empty collection is stored as "", which getLongListPref reads back as an empty
            // list.
            String longListString = TextUtils.join(",", longList);
            setStringPref(longListString, context);
        }

        public void setUniqueLongListPref(List<Long> longList, Context context) {
            // Copying into a HashSet removes duplicates but loses the order. For example, [3, 1,
            // 3] is stored as the two values 1 and 3 in whatever order the set iterates.
            setLongListPref(new HashSet<>(longList), context);
        }
    }

    public static String getEmail(Context context) {
        return Prefs.email.getStringPref(context);
    }

    public static String getUsername(Context context) {
        return Prefs.userName.getStringPref(context);
    }

    public static String getPassword(Context context) {
        return Prefs.password.getStringPref(context);
    }

    public static void setLanguage(Context context, int languageCode) {
        Prefs.language_code.setIntPref(languageCode, context);
    }

    public static int getLanguage(Context context) {
        return Prefs.language_code.getIntPref(context);
    }

    /**
     * API version get and set
     */
    public static void setApiVersion(Context context, float value) {
        // The value is stored as a float under api_version.
        Prefs.api_version.setFloatPref(value, context);
    }

    public static float getApiVersion(Context context) {
        return Prefs.api_version.getFloatPref(context);
    }

    public static void setDefaultProjectId(Context context) {
        int projectId = 1; // initially set as 1, afterwards set as User(Expert)'s proper project_id
        Prefs.project.setIntPref(projectId, context);
    }

    public static void setProjectId(Context context, int projectId) {
        Prefs.project.setIntPref(projectId, context);
    }

    public static boolean isChatOpen(Context context) {
        // Passes false so that a chat counts as closed when nothing has been stored.
        return Prefs.is_chat_open.getBoolPref(context, false);
    }

    public static void setIsChatOpen(Context context, boolean value) {
        Prefs.is_chat_open.setBoolPref(value, context);
    }

    /**
     * Returns the int stored under onboardingDone, which is 1 if it was never written or has been
     * cleared by logout.
     */
    public static int getIsOnboardingPending(Context context) {
        return Prefs.onboardingDone.getIntPref(context);
    }

    public static void setIsOnboardingPending(Context context, int value) {
        Prefs.onboardingDone.setIntPref(value, context);
    }

    public static int getIsTosPending(Context context) {
        return Prefs.tosAgreed.getIntPref(context);
    }

    /**
     * Always writes 0, so this method can only change the stored value from its default of 1 to 0.
     */
    public static void setIsTosPending(Context context) {
        Prefs.tosAgreed.setIntPref(0, context);
    }

    public static int getProjectId(Context context) {
        return Prefs.project.getIntPref(context);
    }

    /**
     * Boxed Long. It is -1 when the key is absent.
     */
    public static Long getUserId(Context context) {
        return Prefs.userId.getLongPref(context);
    }

    public static String getAvatar(Context context) {
        return Prefs.avatar.getStringPref(context);
    }

    /**
     * commit() writes synchronously on the worker thread. onComplete is only posted to the main
     * looper after that write returns, so the callback sees the new avatar value.
     */
    public static void setAvatar(final String avatar, final Context context, final Runnable onComplete) {

        (new Thread(new Runnable() {
            @Override
            public void run() {
                getSharedPreferences(context).edit()
                        .putString(Prefs.avatar.name(), avatar)
                        .commit();

                new Handler(Looper.getMainLooper()).post(onComplete);
            }
        })).start();
    }


    /**
     * Same write as setAvatar, but with no callback, so the caller cannot tell when the commit has
     * finished.
     */
    public static void setNewAvatar(final String avatar, final Context context) {

        (new Thread(new Runnable() {
            @Override
            public void run() {
                getSharedPreferences(context).edit()
                        .putString(Prefs.avatar.name(), avatar)
                        .commit();
            }
        })).start();
    }

    public static String getGcmToken(Context context) {
        // Reads the key directly. The result is the same as Prefs.gcmToken.getStringPref, which is
        // null when the key is absent.
        return getSharedPreferences(context).getString(Prefs.gcmToken.name(), null);
    }

    public static void setGcmToken(String token, Context context) {
        Prefs.gcmToken.setStringPref(token, context);
    }

    public static long getAnonymousUserId(Context context) {
        // Uses 0 as the default rather than the -1 used by getLongPref. isLoginStored depends on
        // these two defaults differing.
        return getSharedPreferences(context).getLong(Prefs.anonymousUserId.name(), 0);
    }

    public static void setAnonymousUserId(long id, Context context) {
        Prefs.anonymousUserId.setLongPref(id, context);
    }

    public static String getArnToken(Context context) {
        return Prefs.arnToken.getStringPref(context);
    }

    public static void setArnToken(String token, Context context) {
        Prefs.arnToken.setStringPref(token, context);
    }

    public static List<Long> getAnonymousMyQuestions(Context context) {
        return Prefs.anonymousMyQuestions.getLongListPref(context);
    }

    public static void setAnonymousMyQuestions(List<Long> questionIds, Context context) {
        // Duplicate ids are dropped and order is not kept, because setUniqueLongListPref stores
        // them through a HashSet.
        Prefs.anonymousMyQuestions.setUniqueLongListPref(questionIds, context);
    }

    public static List<Long> getAnonymousStarredQuestions(Context context) {
        return Prefs.anonymousStarredQuestions.getLongListPref(context);
    }

    public static void setAnonymousStarredQuestions(List<Long> questionIds, Context context) {
        Prefs.anonymousStarredQuestions.setUniqueLongListPref(questionIds, context);
    }

    public static boolean isLoginStored(Context context) {
        // Both comparisons unbox, so they compare numbers. After logout, userId reads -1 and
        // anonymousUserId reads 0, so the first test passes but the second fails, giving false. If
        // userId equals the stored anonymous id, the result is also false.
        return getUserId(context) != getAnonymousUserId(context) && getUserId(context) != -1L;
    }

    public static void login(long userId, int projectId, String email, String password, String userName, Context context) {
        // All five keys go through one editor and a single apply(). They become visible to readers
        // together straight away, while the disk write finishes asynchronously.
        getSharedPreferences(context)
                .edit()
                .putLong(Prefs.userId.name(), userId)
                .putString(Prefs.email.name(), email)
                .putString(Prefs.password.name(), password)
                .putString(Prefs.userName.name(), userName)
                .putInt(Prefs.project.name(), projectId)
                .apply();
    }

    public static void logout(final Context context, final Runnable onComplete) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the enum's keys are removed. Any other key in the same file is left
                // untouched.
                SharedPreferences.Editor editor = getSharedPreferences(context).edit();
                // clear everything except the GCM token
                for (Prefs item : Prefs.values()) {
                    if (!Prefs.gcmToken.name().equals(item.name())) {
                        editor.remove(item.name());
                    }
                }
                // commit() runs before the avatar file is deleted and onComplete is posted, so the
                // callback runs only after the cleared values have been written.
                editor.commit();
                // Deletes the file at the path of Session's avatar URI. The boolean result of
                // delete() is not checked, so a missing file is ignored.
                new File(Session.getInstance(context).getAvatarUri().getPath()).delete();

                new Handler(Looper.getMainLooper()).post(onComplete);
            }
        })).start();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        // Every accessor resolves this same file, named by the WI_SPrefs constant and opened with
        // MODE_PRIVATE.
        return context.getSharedPreferences(Config.Preferences.WI_SPrefs.name(), Context.MODE_PRIVATE);
    }

}
