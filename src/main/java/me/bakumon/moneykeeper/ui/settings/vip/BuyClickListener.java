/*
 * On a click, reads from the layout's price view whether the V-code card is selected and passes
 * that flag to BuyListener.
 */
package me.bakumon.moneykeeper.ui.settings.vip;

import android.view.View;

import me.bakumon.moneykeeper.R;

/** The buy button: tells the listener whether the V-code card is the one selected. */
public final class BuyClickListener implements View.OnClickListener {
    private final VipLayout layout;
    private final BuyListener onBuyListener;

    public BuyClickListener(VipLayout layout, BuyListener onBuyListener) {
        this.layout = layout;
        this.onBuyListener = onBuyListener;
    }

    @Override
    public void onClick(View view) {
        // The flag is read at click time, so it reflects whichever card was chosen last.
        onBuyListener.invoke(((VipPriceView) layout.findViewCached(R.id.yp)).isVCodeSelected());
    }
}
