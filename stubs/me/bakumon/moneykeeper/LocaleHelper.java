/*
 * Stand-in for the in-app language library that the code calls under app names (its package is not
 * served by a registry here): the members the app calls, doing the real work.
 */
package me.bakumon.moneykeeper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

/**
 * Applies the stored language to a context's resources. Codes: "0" follows the system, "1" is
 * English, "2" Simplified Chinese, "3" Traditional Chinese.
 */
public final class LocaleHelper {
    /** Set by LocalePlugin.init. */
    public static LocaleHelper instance;

    public final Context appContext;

    LocaleHelper(Context appContext) {
        this.appContext = appContext;
    }

    public static Locale toLocale(String language) {
        switch (language) {
            case "1":
                return Locale.ENGLISH;
            case "2":
                return Locale.SIMPLIFIED_CHINESE;
            case "3":
                return Locale.TRADITIONAL_CHINESE;
            default:
                return ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        }
    }

    /**
     * Sets the stored language as the default locale and as the locale of the context's resources.
     */
    @SuppressWarnings("deprecation")
    public void updateLocale(Context context) {
        Locale locale = toLocale(LanguageApplier.getLanguage(context));
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
