/*
 * Typed getters and setters over the "myPref" SharedPreferences file. Every call looks the file up
 * again through the given Context, so no instance is held and any Context of the process works;
 * Android hands back the same cached SharedPreferences for the same name. Writes go through
 * apply(), so reads see the new value at once while the disk write happens later. Each getter
 * carries the default returned when its key was never written.
 */
package com.seltavik.ld.dict.archit.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the app's one preference file, "myPref". Each value keeps the key that the
 * screens reading or writing it directly use, so both ways meet.
 */
public class AppPrefs {

    /**
     * Must match the name that GlobalApplication and SplashActivity pass to getSharedPreferences,
     * or the two sides would read different files.
     */
    private static final String FILE = "myPref";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    private static void putInt(Context context, String key, int value) {
        // apply() returns without waiting for the disk; a read right after sees the new value from
        // memory.
        prefs(context).edit().putInt(key, value).apply();
    }

    private static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    // Purchase state: only the billing flow sets it.
    public static boolean isPremiumUser(Context context) {
        return getBoolean(context, "ispremium", false);
    }

    // End of the rewarded-video unlock, in epoch milliseconds (0 when never unlocked).
    public static long getUnlockTime(Context context) {
        // The 0 default is earlier than any current time, so the never-unlocked case reads as
        // already expired.
        return prefs(context).getLong("terms_unlocked_using_rewarded_video_till", 0);
    }

    // Data folder on external storage; "" when the content lives in internal storage only.
    public static String getExternalStoragePath(Context context) {
        return prefs(context).getString("externalDbPath", "");
    }

    // Data folder in internal storage, set when the content is installed.
    public static String getInternalStoragePath(Context context) {
        return prefs(context).getString("internalDbPath", "");
    }

    public static int getScreenWidthDp(Context context) {
        // SplashActivity writes this as widthPixels / density, truncated: 1080 px at density 2.75
        // gives 392. The value is 0 until the splash has run.
        return getInt(context, "screenWidth", 0);
    }

    public static int getScreenHeight(Context context) {
        // Also in dp, despite the name: SplashActivity stores heightPixels / density under this
        // key.
        return getInt(context, "screenHeight", 0);
    }

    public static boolean isSoundEnabled(Context context) {
        // Sound counts as on for a user who never changed it.
        return getBoolean(context, "sound", true);
    }

    // Whether the "three chances" toast is still to be shown in the multiple-answer quizzes.
    public static boolean isThreeChancesHintEnabled(Context context) {
        return getBoolean(context, "showQuizToast", true);
    }

    public static void setThreeChancesHintEnabled(Context context, boolean value) {
        putBoolean(context, "showQuizToast", value);
    }

    // Hints used in the image quiz.
    public static int getHintCount(Context context) {
        return getInt(context, "hintCount", 0);
    }

    public static void saveHintCount(Context context, int value) {
        putInt(context, "hintCount", value);
    }

    // Questions per quiz chosen in the settings; -1 when never chosen.
    public static int getQuestionCount(Context context) {
        // -1 is not a valid count, so callers must check for it before using the value as a number
        // of questions.
        return getInt(context, "ques", -1);
    }

    public static int getQuizLaunchCount(Context context) {
        // All counters below start at 0 and change only through their setters; incrementing is up
        // to the caller, which reads, adds one and writes back.
        return getInt(context, "for_quiz_interstitial_counter", 0);
    }

    public static void setQuizLaunchCount(Context context, int value) {
        putInt(context, "for_quiz_interstitial_counter", value);
    }

    public static int getDetailViewCount(Context context) {
        return getInt(context, "for_termdetail_interstitial_counter", 0);
    }

    public static void setDetailViewCount(Context context, int value) {
        putInt(context, "for_termdetail_interstitial_counter", value);
    }

    public static int getVisitCount(Context context) {
        return getInt(context, "category_list_visit_counter", 0);
    }

    public static void setVisitCount(Context context, int value) {
        putInt(context, "category_list_visit_counter", value);
    }

    public static int getCategoriesOpenCount(Context context) {
        return getInt(context, "categories_open_counter", 0);
    }

    public static void setCategoriesOpenCount(Context context, int value) {
        putInt(context, "categories_open_counter", value);
    }

    public static int getCalculatorsOpenCount(Context context) {
        return getInt(context, "calculators_open_counter", 0);
    }

    public static void setCalculatorsOpenCount(Context context, int value) {
        putInt(context, "calculators_open_counter", value);
    }

    public static int getGridViewCount(Context context) {
        return getInt(context, "grid_view_counter", 0);
    }

    public static void setGridViewCount(Context context, int value) {
        putInt(context, "grid_view_counter", value);
    }

    public static int getResultClickCount(Context context) {
        return getInt(context, "search_result_click_counter", 0);
    }

    public static void setResultClickCount(Context context, int value) {
        putInt(context, "search_result_click_counter", value);
    }

    // Back presses on the score cards, counted towards the rate dialog.
    public static int getBackPressCount(Context context) {
        return getInt(context, "appiratorCount", 0);
    }

    public static void setBackPressCount(Context context, int value) {
        putInt(context, "appiratorCount", value);
    }

    public static int getRateFavouriteCount(Context context) {
        // The key ends in a space and must be written exactly so, or the stored count would not be
        // found.
        return getInt(context, "for count no.for fav ", 0);
    }

    public static void setRateFavouriteCount(Context context, int value) {
        putInt(context, "for count no.for fav ", value);
    }

    public static long getRateReminderTime(Context context) {
        // Stored as a long; 0 when never set.
        return prefs(context).getLong("stop apprater for days", 0);
    }

    public static void setRateReminderTime(Context context, long value) {
        prefs(context).edit().putLong("stop apprater for days", value).apply();
    }

    // Sign-in offered once, on the first favourite added.
    public static boolean isSignInPromptPending(Context context) {
        // Defaults to true, so the prompt counts as pending until a setter stores false.
        return getBoolean(context, "firebase_signin_first_time_ask_on_fav_add", true);
    }

    public static void setSignInPromptPending(Context context, boolean value) {
        putBoolean(context, "firebase_signin_first_time_ask_on_fav_add", value);
    }

    // Sign-in offered once on the favourites screen.
    public static boolean shouldPromptSignIn(Context context) {
        return getBoolean(context, "firebase_signin_ask_on_fav_page", true);
    }

    public static void setPromptSignIn(Context context, boolean value) {
        putBoolean(context, "firebase_signin_ask_on_fav_page", value);
    }

    public static boolean isEdubankSignedIn(Context context) {
        // false until true is stored under this key.
        return getBoolean(context, "is_firebase_login", false);
    }

    public static String getUserId(Context context) {
        // Returns null, not an empty string, when no id was stored, so callers must check for
        // null.
        return prefs(context).getString("firebase_user_id", null);
    }

    // Food preference group of the ingredients build (16 = all).
    public static int getSelectedCategory(Context context) {
        return getInt(context, "user_pref_food", 16);
    }

    // Whether the cross-app sync found apps for the more games list.
    public static boolean isMoreGamesEnabled(Context context) {
        return getBoolean(context, "is_cross_app_available", false);
    }

    public static void setCrossAppAvailable(Context context, boolean value) {
        putBoolean(context, "is_cross_app_available", value);
    }

    public static void setAppExit(Context context, boolean value) {
        putBoolean(context, "isAppStart", value);
    }
}
