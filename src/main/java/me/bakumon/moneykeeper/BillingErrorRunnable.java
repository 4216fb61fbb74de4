/*
 * Wraps the delegate listener's onBillingError call in a Runnable, so it runs on whichever thread
 * executes it.
 */
package me.bakumon.moneykeeper;

final class BillingErrorRunnable implements Runnable {
    final BillingDelegate delegate;

    @Override
    public final void run() {
        BillingDelegate.getOnBillingListener(delegate).onBillingError();
    }

    BillingErrorRunnable(BillingDelegate delegate) {
        this.delegate = delegate;
    }
}
