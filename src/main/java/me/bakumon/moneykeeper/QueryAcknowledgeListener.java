/*
 * Callback for the acknowledge request on an owned purchase; it turns a successful acknowledgement
 * into a positive result on the query delegate.
 */
package me.bakumon.moneykeeper;

/** Reports the owned purchase once Play has acknowledged it. */
final class QueryAcknowledgeListener implements com.android.billingclient.api.AcknowledgePurchaseResponseListener {
    final BillingQueryDelegate delegate;

    @Override
    public final void onAcknowledgePurchaseResponse(com.android.billingclient.api.BillingResult billingResult) {
        // 0 is the billing library's OK code; any other code reports nothing.
        if (billingResult.getResponseCode() == 0) {
            BillingQueryDelegate.notifyResult(delegate, true);
        }
    }

    QueryAcknowledgeListener(BillingQueryDelegate delegate) {
        this.delegate = delegate;
    }
}
