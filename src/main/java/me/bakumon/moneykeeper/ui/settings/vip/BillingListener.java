/*
 * Receives billing callbacks for VipActivity and applies each one to the activity's VipLayout.
 * Each time, it finds the price view through the layout's view cache.
 */
package me.bakumon.moneykeeper.ui.settings.vip;

import android.view.View;

import com.android.billingclient.api.SkuDetails;

import me.bakumon.moneykeeper.BillingDelegate;
import me.bakumon.moneykeeper.R;

/**
 * Play Billing's answers on the VIP screen: the product's price on the Google card, the failure
 * text when billing fails, the VIP state after a purchase.
 */
public final class BillingListener implements BillingDelegate.BillingListener {
    private final VipActivity activity;

    public BillingListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingError() {
        VipPriceView priceView = priceView();
        // On an error, vh inside the price view is shown and om is hidden.
        priceView.findViewCached(R.id.vh).setVisibility(View.VISIBLE);
        priceView.findViewCached(R.id.om).setVisibility(View.GONE);
    }

    @Override
    public void onBillingReady() {
    }

    @Override
    public void onPurchaseSuccess() {
        // setVip(true) also stores the VIP flag, hides the price cards and disables the buy
        // button.
        VipActivity.vipLayoutOf(activity).setVip(true);
    }

    @Override
    public void onSkuDetailsLoaded(SkuDetails skuDetails) {
        priceView().setBillingProduct(skuDetails);
    }

    private VipPriceView priceView() {
        // The view is looked up on every call rather than held, so it always comes from the layout
        // the activity currently holds.
        return (VipPriceView) VipActivity.vipLayoutOf(activity).findViewCached(R.id.yp);
    }
}
