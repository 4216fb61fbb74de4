/*
 * When run, hands the SkuDetails given at construction to the delegate's billing listener, as
 * BillingDelegate.getOnBillingListener returns it, through onSkuDetailsLoaded.
 */
package me.bakumon.moneykeeper;

final class SkuDetailsRunnable implements Runnable {
    final BillingDelegate delegate;
    final com.android.billingclient.api.SkuDetails skuDetails;

    @Override
    public final void run() {
        BillingDelegate.getOnBillingListener(delegate).onSkuDetailsLoaded(skuDetails);
    }

    SkuDetailsRunnable(BillingDelegate delegate, com.android.billingclient.api.SkuDetails skuDetails) {
        this.delegate = delegate;
        this.skuDetails = skuDetails;
    }
}
