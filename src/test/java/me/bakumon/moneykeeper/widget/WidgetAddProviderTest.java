/*
 * Sends an APPWIDGET_UPDATE for a widget created in Robolectric's widget host to
 * WidgetAddProvider. The test then taps R.id.i_ in the widget's views and expects
 * AddRecordActivity to be the next activity started. ByProviderShadow is installed through
 * @Config, so an update the provider sends by ComponentName reaches that widget.
 */
package me.bakumon.moneykeeper.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.RemoteViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.ui.add.AddRecordActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetAddProviderTest.ByProviderShadow.class)
public class WidgetAddProviderTest {

    /** Robolectric's widget host, which also takes an update by provider (as the launcher does). */
    @Implements(AppWidgetManager.class)
    public static class ByProviderShadow extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    public void updateGivesAClickThatStartsAddRecord() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Creating the widget inflates R.layout.dg as its starting views and gives back the new
        // id.
        int id = shadowOf(manager).createWidget(WidgetAddProvider.class, R.layout.dg);
        // onReceive is called directly with the ids extra, in the shape of the system's update
        // broadcast.
        new WidgetAddProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));

        shadowOf(manager).getViewFor(id).findViewById(R.id.i_).performClick();
        // The activity the click starts is recorded on the application's shadow and read back
        // here.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AddRecordActivity.class.getName(), started.getComponent().getClassName());
    }
}
