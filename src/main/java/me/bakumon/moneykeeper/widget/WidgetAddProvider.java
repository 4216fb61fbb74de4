/*
 * On every broadcast it receives, it rebuilds the add-record widget so that a tap opens
 * AddRecordActivity in a fresh task. It then pushes that view to every placed instance of this
 * provider, and does nothing when none are placed.
 */
package me.bakumon.moneykeeper.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.ui.add.AddRecordActivity;

/**
 * 记一笔 Widget
 */
public final class WidgetAddProvider extends AppWidgetProvider {

    @SuppressLint("UnspecifiedImmutableFlag")
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (context != null && intent != null) {
            ComponentName componentName = new ComponentName(context, WidgetAddProvider.class);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            if (appWidgetIds.length == 0) {
                return;
            }

            Intent addIntent = new Intent(context, AddRecordActivity.class);
            // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
            // drops any existing task, so the add screen opens on its own.
            addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            final PendingIntent pendingIntent;
            // From API 23, FLAG_IMMUTABLE marks the intent as unchangeable by the launcher, and
            // UPDATE_CURRENT reuses it; earlier versions cancel the previous intent with the same
            // request code 1 and make a new one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(context, 1, addIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 1, addIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            }
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.dg);
            remoteViews.setOnClickPendingIntent(R.id.i_, pendingIntent);
            // Updating by component name applies these views to every instance of this widget at
            // once.
            appWidgetManager.updateAppWidget(componentName, remoteViews);
        }
    }
}
