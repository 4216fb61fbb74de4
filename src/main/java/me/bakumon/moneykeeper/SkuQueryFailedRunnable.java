/*
 * When run, calls onBillingError on the billing listener that BillingDelegate.getOnBillingListener
 * returns for the delegate.
 */
package me.bakumon.moneykeeper;

final class SkuQueryFailedRunnable implements Runnable {
    final BillingDelegate delegate;

    @Override
    public final void run() {
        BillingDelegate.getOnBillingListener(delegate).onBillingError();
    }

    SkuQueryFailedRunnable(BillingDelegate delegate) {
        this.delegate = delegate;
    }
}
