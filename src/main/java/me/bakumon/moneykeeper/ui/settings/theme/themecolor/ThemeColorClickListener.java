/*
 * Handles the two title bar taps of the theme color screen, chosen by id: 0 closes the activity,
 * while 1 resets ThemeColors, rebuilds the color list and redraws the preview.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themecolor;

import android.view.View;

import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.theme.ThemeColors;

public final class ThemeColorClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                ((ThemeColorActivity) target).finish();
                break;
            case 1:
                ThemeColors.INSTANCE.resetColors();
                ThemeColorActivity.refreshColorList((ThemeColorActivity) target);
                ((ThemeColorPreviewLargeView) ((ThemeColorActivity) target).findCachedView(R.id.t_)).applyPreviewTheme();
                break;
            default:
                // The activity creates only ids 0 and 1; any other id throws a
                // NullPointerException here.
                throw null;
        }
    }

    public ThemeColorClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
