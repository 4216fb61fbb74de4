/*
 * Keeps the running Application in a static field from onCreate on, so code without a Context can
 * reach it.
 */
package me.bakumon.moneykeeper;

import android.app.Application;

public final class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LocalePlugin.init(this);
    }
}
