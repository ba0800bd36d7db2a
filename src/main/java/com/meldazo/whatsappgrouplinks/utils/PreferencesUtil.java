/*
 * Reads and writes two boolean flags in one private SharedPreferences file, each defaulting to
 * false until set. Writes go through apply(), which commits asynchronously, and clearPreferences
 * wipes every key in the file, so both flags read false again afterwards.
 */
package com.meldazo.whatsappgrouplinks.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {

    private static final String TAG = PreferencesUtil.class.getSimpleName();

    private static final String PREFERENCES_NAME = "com.example.whatsappgrouplinks";

    private static  SharedPreferences getPreferences(Context context){
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static Boolean isProfileCreated(Context context) {
        // Each getter and setter pair must use the same literal key string; the post flag's key is
        // "isPostsWasLoadedAtLeastOnce", spelled with Posts unlike its method names.
        return getPreferences(context).getBoolean("isProfileCreated", false);
    }

    public static Boolean isPostWasLoadedAtLeastOnce(Context context) {
        return getPreferences(context).getBoolean("isPostsWasLoadedAtLeastOnce", false);
    }

    public static void setProfileCreated(Context context, Boolean isCreated) {
        getPreferences(context).edit().putBoolean("isProfileCreated", isCreated).apply();;
    }

    public static void setPostWasLoadedAtLeastOnce(Context context, Boolean isLoaded) {
        getPreferences(context).edit().putBoolean("isPostsWasLoadedAtLeastOnce", isLoaded).apply();;
    }

    public static void clearPreferences(Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.clear();
        editor.apply();
    }
}
