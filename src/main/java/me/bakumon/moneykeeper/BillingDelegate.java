package me.bakumon.moneykeeper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class BillingDelegate implements androidx.lifecycle.OooOO0 {
    private final androidx.appcompat.app.OooOO0 activity;

    private com.android.billingclient.api.OooO0OO billingClient;

    private final BillingListener onBillingListener;

    public interface BillingListener {
        void onBillingError();

        void onBillingReady();

        void onPurchaseSuccess();

        void onSkuDetailsLoaded(com.android.billingclient.api.OooOO0O skuDetails);
    }

    public BillingDelegate(androidx.appcompat.app.OooOO0 activity, BillingListener onBillingListener) {
        o0o00.OooO0o0(activity, "activity");
        o0o00.OooO0o0(onBillingListener, "onBillingListener");
        this.activity = activity;
        this.onBillingListener = onBillingListener;
    }

    public static final void notifyPurchased(BillingDelegate delegate) {
        delegate.activity.runOnUiThread(new PurchaseSuccessRunnable(delegate));
    }

    public static final BillingListener getOnBillingListener(BillingDelegate delegate) {
        return delegate.onBillingListener;
    }

    public static final void handlePurchasesUpdated(BillingDelegate delegate, com.android.billingclient.api.OooO0oO billingResult, List list) {
        Objects.requireNonNull(delegate);
        if (billingResult.OooO00o() == 0 && !(list == null || list.isEmpty())) {
            com.android.billingclient.api.OooO0oo purchase = (com.android.billingclient.api.OooO0oo) list.get(0);
            if (purchase.OooO00o() == 1) {
                if (purchase.OooO0OO()) {
                    delegate.activity.runOnUiThread(new PurchaseSuccessRunnable(delegate));
                } else {
                    com.android.billingclient.api.OooO00o.OooO00o_2 builder = com.android.billingclient.api.OooO00o.OooO0O0();
                    builder.OooO0O0(purchase.OooO0O0());
                    com.android.billingclient.api.OooO00o params = builder.OooO00o();
                    o0o00.OooO0Oo(params, "AcknowledgePurchaseParam\u2026haseToken)\n      .build()");
                    com.android.billingclient.api.OooO0OO client = delegate.billingClient;
                    if (client == null) {
                        o0o00.OooOO0O("billingClient");
                        throw null;
                    }
                    client.OooO00o(params, new BillingAcknowledgeListener(delegate));
                }
            }
        }
    }

    public static final void notifyError(BillingDelegate delegate) {
        delegate.activity.runOnUiThread(new BillingErrorRunnable(delegate));
    }

    public static final void notifySkuDetails(BillingDelegate delegate, com.android.billingclient.api.OooOO0O skuDetails) {
        delegate.activity.runOnUiThread(new SkuDetailsRunnable(delegate, skuDetails));
    }

    public static final void queryPurchasesOnConnected(BillingDelegate delegate) {
        delegate.queryPurchases();
    }

    public static final void notifySkuQueryFailed(BillingDelegate delegate) {
        delegate.activity.runOnUiThread(new SkuQueryFailedRunnable(delegate));
    }

    public static final void querySkuDetailsOnConnected(BillingDelegate delegate) {
        delegate.querySkuDetails();
    }

    private final void startConnection() {
        com.android.billingclient.api.OooO0OO client = this.billingClient;
        if (client == null) {
            o0o00.OooOO0O("billingClient");
            throw null;
        }
        int responseCode = client.OooO0OO();
        if (responseCode != 1 && responseCode != 2) {
            com.android.billingclient.api.OooO0OO client1 = this.billingClient;
            if (client1 != null) {
                client1.OooO0oo(new com.android.billingclient.api.OooO0o0() {
                    @Override // com.android.billingclient.api.OooO0o0
                    public void OooO00o() {
                        BillingDelegate.notifyError(BillingDelegate.this);
                    }

                    @Override // com.android.billingclient.api.OooO0o0
                    public void OooO0O0(com.android.billingclient.api.OooO0oO billingResult) {
                        o0o00.OooO0o0(billingResult, "billingResult");
                        if (billingResult.OooO00o() == 0) {
                            BillingDelegate.queryPurchasesOnConnected(BillingDelegate.this);
                            BillingDelegate.querySkuDetailsOnConnected(BillingDelegate.this);
                            return;
                        }
                        BillingDelegate.notifyError(BillingDelegate.this);
                    }
                });
            } else {
                o0o00.OooOO0O("billingClient");
                throw null;
            }
        }
    }

    private final void queryPurchases() {
        com.android.billingclient.api.OooO0OO client = this.billingClient;
        if (client == null) {
            o0o00.OooOO0O("billingClient");
            throw null;
        }
        if (client.OooO0OO() != 2) {
            startConnection();
            return;
        }
        com.android.billingclient.api.OooO0OO client1 = this.billingClient;
        if (client1 != null) {
            client1.OooO0o("inapp", new com.android.billingclient.api.OooO() {
                @Override // com.android.billingclient.api.OooO
                public final void OooO00o(com.android.billingclient.api.OooO0oO billingResult, List<com.android.billingclient.api.OooO0oo> purchases) {
                    o0o00.OooO0o0(billingResult, "billingResult");
                    o0o00.OooO0o0(purchases, "purchases");
                    BillingDelegate.handlePurchasesUpdated(BillingDelegate.this, billingResult, purchases);
                }
            });
        } else {
            o0o00.OooOO0O("billingClient");
            throw null;
        }
    }

    private final void querySkuDetails() {
        com.android.billingclient.api.OooO0OO client = this.billingClient;
        if (client == null) {
            o0o00.OooOO0O("billingClient");
            throw null;
        }
        if (client.OooO0OO() != 2) {
            startConnection();
            return;
        }
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("na_wallet_vip");
        com.android.billingclient.api.OooOO0o.OooO00o builder = com.android.billingclient.api.OooOO0o.OooO0OO();
        o0o00.OooO0Oo(builder, "SkuDetailsParams.newBuilder()");
        builder.OooO0O0(skuList);
        builder.OooO0OO("inapp");
        com.android.billingclient.api.OooO0OO client1 = this.billingClient;
        if (client1 != null) {
            client1.OooO0oO(builder.OooO00o(), new com.android.billingclient.api.OooOOO0() {
                @Override // com.android.billingclient.api.OooOOO0
                public final void OooO00o(com.android.billingclient.api.OooO0oO billingResult, List<com.android.billingclient.api.OooOO0O> skuDetailsList) {
                    o0o00.OooO0o0(billingResult, "billingResult");
                    if (billingResult.OooO00o() == 0 && !(skuDetailsList == null || skuDetailsList.isEmpty())) {
                        BillingDelegate delegate = BillingDelegate.this;
                        Object obj = skuDetailsList.get(0);
                        o0o00.OooO0Oo(obj, "skuDetails[0]");
                        BillingDelegate.notifySkuDetails(delegate, (com.android.billingclient.api.OooOO0O) obj);
                        return;
                    }
                    BillingDelegate.notifySkuQueryFailed(BillingDelegate.this);
                }
            });
        } else {
            o0o00.OooOO0O("billingClient");
            throw null;
        }
    }

    @androidx.lifecycle.OooOOoo(androidx.lifecycle.OooO0oO.OooO00o.ON_CREATE)
    private final void onCreate() {
        com.android.billingclient.api.OooO0OO.OooO00o builder = com.android.billingclient.api.OooO0OO.OooO0o0(this.activity);
        builder.OooO0OO(new com.android.billingclient.api.OooOO0() {
            @Override // com.android.billingclient.api.OooOO0
            public final void OooO00o(com.android.billingclient.api.OooO0oO billingResult, List<com.android.billingclient.api.OooO0oo> list) {
                o0o00.OooO0o0(billingResult, "billingResult");
                BillingDelegate.handlePurchasesUpdated(BillingDelegate.this, billingResult, list);
            }
        });
        builder.OooO0O0();
        com.android.billingclient.api.OooO0OO client = builder.OooO00o();
        o0o00.OooO0Oo(client, "BillingClient.newBuilder\u2026urchases()\n      .build()");
        this.billingClient = client;
        startConnection();
    }

    @androidx.lifecycle.OooOOoo(androidx.lifecycle.OooO0oO.OooO00o.ON_DESTROY)
    private final void onDestroy() {
        com.android.billingclient.api.OooO0OO client = this.billingClient;
        if (client != null) {
            client.OooO0O0();
        } else {
            o0o00.OooOO0O("billingClient");
            throw null;
        }
    }

    @androidx.lifecycle.OooOOoo(androidx.lifecycle.OooO0oO.OooO00o.ON_RESUME)
    private final void onResume() {
        queryPurchases();
        querySkuDetails();
    }

    public final void launchPurchaseFlow(com.android.billingclient.api.OooOO0O skuDetails) {
        o0o00.OooO0o0(skuDetails, "skuDetails");
        com.android.billingclient.api.OooO0o.OooO00o builder = com.android.billingclient.api.OooO0o.OooO0O0();
        builder.OooO0O0(skuDetails);
        com.android.billingclient.api.OooO0o flowParams = builder.OooO00o();
        o0o00.OooO0Oo(flowParams, "BillingFlowParams.newBui\u2026kuDetails)\n      .build()");
        com.android.billingclient.api.OooO0OO client = this.billingClient;
        if (client != null) {
            client.OooO0Oo(this.activity, flowParams);
        } else {
            o0o00.OooOO0O("billingClient");
            throw null;
        }
    }
}
