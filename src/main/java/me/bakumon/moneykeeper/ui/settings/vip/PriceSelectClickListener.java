/*
 * Holds one card's index and the price view, and on a click marks the V-code card selected only
 * when that index is 0.
 */
package me.bakumon.moneykeeper.ui.settings.vip;

import android.view.View;

/** A tap on a price card selects it: index 0 is the V-code card, 1 the Google card. */
public final class PriceSelectClickListener implements View.OnClickListener {
    private final int index;
    private final VipPriceView priceView;

    public PriceSelectClickListener(int index, VipPriceView priceView) {
        this.index = index;
        this.priceView = priceView;
    }

    @Override
    public void onClick(View view) {
        // Any index other than 0 selects the Google card, not only 1.
        VipPriceView.setVCodeSelected(priceView, index == 0);
    }
}
