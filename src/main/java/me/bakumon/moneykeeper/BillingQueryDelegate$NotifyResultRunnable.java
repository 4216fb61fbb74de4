/*
 * Hands a stored boolean to the delegate's query-result listener when run; BillingQueryDelegate
 * always posts it on the UI thread.
 */
package me.bakumon.moneykeeper;

final class BillingQueryDelegate$NotifyResultRunnable implements Runnable {
    final BillingQueryDelegate delegate;
    final boolean result;

    @Override
    public final void run() {
        delegate.getOnQueryResultListener().invoke(result);
    }

    BillingQueryDelegate$NotifyResultRunnable(BillingQueryDelegate delegate, boolean result) {
        this.delegate = delegate;
        this.result = result;
    }
}
