/*
 * Routes a purchase request, given as a Boolean flag, to one of VipActivity's two buy flows and
 * returns Unit to its caller.
 */
package me.bakumon.moneykeeper.ui.settings.vip;

import kotlin.Unit;
import me.bakumon.moneykeeper.IndexCallback;

/** Buys with a V-code (the order dialog) when that card is selected, else through Google Play. */
public final class BuyListener implements IndexCallback<Boolean, Unit> {
    private final VipActivity activity;

    public BuyListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Boolean vCodeSelected) {
        // The flag is unboxed here, so it must not be null.
        if (vCodeSelected) {
            VipActivity.showPaymentDialog(activity);
        } else {
            VipActivity.purchaseGoogle(activity);
        }
        return Unit.INSTANCE;
    }
}
