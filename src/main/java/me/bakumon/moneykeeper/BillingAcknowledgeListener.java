/*
 * Only response code 0, the library's OK, leads to BillingDelegate.notifyPurchased. Any other code
 * is dropped without a report.
 */
package me.bakumon.moneykeeper;

/** Reports the purchase once Play has acknowledged it. */
final class BillingAcknowledgeListener implements com.android.billingclient.api.AcknowledgePurchaseResponseListener {
    final BillingDelegate delegate;

    @Override
    public final void onAcknowledgePurchaseResponse(com.android.billingclient.api.BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            BillingDelegate.notifyPurchased(delegate);
        }
    }

    BillingAcknowledgeListener(BillingDelegate delegate) {
        this.delegate = delegate;
    }
}
