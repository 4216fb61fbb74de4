/*
 * Routes a click to one of two behaviours on the activity held in target, chosen by the integer
 * action given at construction.
 */
package me.bakumon.moneykeeper.ui.settings.display;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.ui.settings.widget.CustomizeWidgetActivity;

// Action 0 closes the screen, action 1 opens the widget customization screen.
public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickHandler(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // target is cast to DisplaySettingsActivity on each branch, so any other object fails with
        // ClassCastException at click time.
        int i = this.action;
        if (i == 0) {
            ((DisplaySettingsActivity) this.target).finish();
        } else if (i == 1) {
            DisplaySettingsActivity displaySettingsActivity = (DisplaySettingsActivity) this.target;
            Intrinsics.checkNotNullParameter(displaySettingsActivity, "context");
            displaySettingsActivity.startActivity(new Intent(displaySettingsActivity, CustomizeWidgetActivity.class));
        } else {
            // Any action other than 0 or 1 reaches throw null, which raises a NullPointerException
            // when the view is clicked.
            throw null;
        }
    }
}
