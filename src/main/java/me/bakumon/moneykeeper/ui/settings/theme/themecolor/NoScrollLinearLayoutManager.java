/*
 * Lays out RecyclerView items top to bottom and refuses vertical scrolling, so the list shows only
 * what fits in its own height.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themecolor;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical, non-reversed list with scrolling turned off, so the preview stays fixed.
 */
public final class NoScrollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Package-private, so only code in this package creates it.
     */
    NoScrollLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
