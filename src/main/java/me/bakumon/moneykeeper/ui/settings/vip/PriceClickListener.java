/*
 * Shared no-op click listeners for the two price cards, told apart by position.
 */
package me.bakumon.moneykeeper.ui.settings.vip;

import android.view.View;

/**
 * Click listener that swallows clicks on a price option without changing the selection.
 */
public final class PriceClickListener implements View.OnClickListener {

    public static final PriceClickListener VCODE_CLICK = new PriceClickListener(0);
    public static final PriceClickListener GOOGLE_CLICK = new PriceClickListener(1);
    public final int position;

    public PriceClickListener(int num) {
        this.position = num;
    }

    @Override
    public final void onClick(View view) {
        // Positions 0 and 1 both return without doing anything, so a card holding one of these
        // listeners ignores taps.
        switch (position) {
            case 0:
                return;
            case 1:
                return;
            default:
                throw null;
        }
    }
}
