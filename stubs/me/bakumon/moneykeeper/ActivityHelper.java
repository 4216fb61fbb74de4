/*
 * Stand-in for the in-app language library that the code calls under app names (its package is not
 * served by a registry here): the members the app calls, doing the real work.
 */
package me.bakumon.moneykeeper;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives every activity the stored language when it is created, and recreates the open activities
 * when the language changes (the ACTION_RECREATE_ACTIVITY broadcast).
 */
public final class ActivityHelper implements Application.ActivityLifecycleCallbacks {
    public static final String ACTION_RECREATE_ACTIVITY = "android.action.RECREATE_ACTIVITY";

    /** Set by LocalePlugin.init. */
    public static ActivityHelper instance;

    private final Map<Activity, BroadcastReceiver> receivers = new HashMap<>();

    ActivityHelper() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LocaleHelper.instance.updateLocale(activity);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                activity.recreate();
            }
        };
        receivers.put(activity, receiver);
        IntentFilter filter = new IntentFilter(ACTION_RECREATE_ACTIVITY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BroadcastReceiver receiver = receivers.remove(activity);
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
