/*
 * Stand-in for the in-app language library that the code calls under app names (its package is not
 * served by a registry here): the members the app calls, doing the real work.
 */
package me.bakumon.moneykeeper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the language that LocaleHelper applies, in its own preferences file.
 */
public final class LanguageApplier {
    private static final String KEY_LANGUAGE = "language";

    private LanguageApplier() {
    }

    /**
     * Stores the language code (a value of R.array.f) for LocaleHelper.
     */
    public static void applyLanguage(String language) {
        prefs(LocaleHelper.instance.appContext).edit().putString(KEY_LANGUAGE, language).apply();
    }

    /**
     * The stored language code; "0" (follow the system) until one is stored.
     */
    public static String getLanguage(Context context) {
        return prefs(context).getString(KEY_LANGUAGE, "0");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("locale_plugin", Context.MODE_PRIVATE);
    }
}
