package me.bakumon.moneykeeper.ui.settings.theme.themecolor;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical, non-reversed list with scrolling turned off, so the preview stays fixed.
 */
public final class ThemeColorPreviewLargeView$1 extends LinearLayoutManager {

    ThemeColorPreviewLargeView$1(Context context, Context outerContext) {
        super(context, 1, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
