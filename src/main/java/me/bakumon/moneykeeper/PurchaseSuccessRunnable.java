/*
 * Runnable that, when run, reports a successful purchase to the billing listener held by the given
 * BillingDelegate.
 */
package me.bakumon.moneykeeper;

final class PurchaseSuccessRunnable implements Runnable {
    final BillingDelegate delegate;

    @Override
    public final void run() {
        BillingDelegate.getOnBillingListener(delegate).onPurchaseSuccess();
    }

    PurchaseSuccessRunnable(BillingDelegate delegate) {
        this.delegate = delegate;
    }
}
