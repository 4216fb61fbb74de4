package me.bakumon.moneykeeper;

import java.util.List;
import java.util.Objects;

public final class BillingQueryDelegate implements androidx.lifecycle.OooOO0 {
    private final androidx.appcompat.app.OooOO0 activity;

    private com.android.billingclient.api.OooO0OO billingClient;
    private final o0Ooo0oo<Boolean, kotlin.OooOO0> onQueryResultListener;

    public BillingQueryDelegate(androidx.appcompat.app.OooOO0 activity, o0Ooo0oo<? super Boolean, kotlin.OooOO0> onQueryResultListener) {
        o0o00.OooO0o0(activity, "activity");
        o0o00.OooO0o0(onQueryResultListener, "onQueryResultListener");
        this.activity = activity;
        this.onQueryResultListener = (o0Ooo0oo<Boolean, kotlin.OooOO0>) onQueryResultListener;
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
                    }

                    @Override // com.android.billingclient.api.OooO0o0
                    public void OooO0O0(com.android.billingclient.api.OooO0oO billingResult) {
                        o0o00.OooO0o0(billingResult, "billingResult");
                        if (billingResult.OooO00o() == 0) {
                            BillingQueryDelegate.queryPurchasesOnConnected(BillingQueryDelegate.this);
                        }
                    }
                });
            } else {
                o0o00.OooOO0O("billingClient");
                throw null;
            }
        }
    }

    public static final void handlePurchaseResult(BillingQueryDelegate delegate, com.android.billingclient.api.OooO0oO billingResult, List list) {
        Objects.requireNonNull(delegate);
        if (billingResult.OooO00o() == 0) {
            if (list == null || list.isEmpty()) {
                delegate.postResult(false);
            } else {
                com.android.billingclient.api.OooO0oo purchase = (com.android.billingclient.api.OooO0oo) list.get(0);
                if (purchase.OooO00o() != 1) {
                    delegate.postResult(false);
                } else if (purchase.OooO0OO()) {
                    delegate.postResult(true);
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
                    client.OooO00o(params, new QueryAcknowledgeListener(delegate));
                }
            }
        }
    }

    public static final void notifyResult(BillingQueryDelegate delegate, boolean z) {
        delegate.activity.runOnUiThread(new BillingQueryDelegate$NotifyResultRunnable(delegate, z));
    }

    public static final void queryPurchasesOnConnected(BillingQueryDelegate delegate) {
        delegate.queryPurchases();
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
                    BillingQueryDelegate.handlePurchaseResult(BillingQueryDelegate.this, billingResult, purchases);
                }
            });
        } else {
            o0o00.OooOO0O("billingClient");
            throw null;
        }
    }

    private final void postResult(boolean result) {
        activity.runOnUiThread(new BillingQueryDelegate$NotifyResultRunnable(this, result));
    }

    @androidx.lifecycle.OooOOoo(androidx.lifecycle.OooO0oO.OooO00o.ON_CREATE)
    private final void onCreate() {
        com.android.billingclient.api.OooO0OO.OooO00o builder = com.android.billingclient.api.OooO0OO.OooO0o0(this.activity);
        builder.OooO0OO(new com.android.billingclient.api.OooOO0() {
            @Override // com.android.billingclient.api.OooOO0
            public final void OooO00o(com.android.billingclient.api.OooO0oO billingResult, List<com.android.billingclient.api.OooO0oo> list) {
                o0o00.OooO0o0(billingResult, "billingResult");
                BillingQueryDelegate.handlePurchaseResult(BillingQueryDelegate.this, billingResult, list);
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
    }

    public final o0Ooo0oo<Boolean, kotlin.OooOO0> getOnQueryResultListener() {
        return this.onQueryResultListener;
    }
}
