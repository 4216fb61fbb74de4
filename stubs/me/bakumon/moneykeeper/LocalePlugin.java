/*
 * Stand-in for the in-app language library that the code calls under app names (its package is not
 * served by a registry here): the members the app calls, doing the real work.
 */
package me.bakumon.moneykeeper;

import android.app.Application;

/**
 * Sets up the in-app language: the application calls init once, after which LocaleHelper and
 * ActivityHelper are ready and the stored language is applied.
 */
public final class LocalePlugin {
    private LocalePlugin() {
    }

    public static void init(Application application) {
        LocaleHelper.instance = new LocaleHelper(application);
        ActivityHelper.instance = new ActivityHelper();
        application.registerActivityLifecycleCallbacks(ActivityHelper.instance);
        LocaleHelper.instance.updateLocale(application);
    }
}
