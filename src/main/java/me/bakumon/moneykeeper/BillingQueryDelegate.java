/*
 * Answers one yes/no question for the hosting screen: whether an owned, purchased one-time product
 * exists. ON_CREATE builds the client and connects, ON_RESUME queries owned purchases again, and
 * ON_DESTROY closes the connection. The query response and the purchases-updated listener both
 * feed handlePurchaseResult, which posts false, posts true, or first acknowledges the purchase.
 * Results reach the Function1 listener through a runnable posted on the UI thread. Connection
 * failures and non-OK responses post nothing, so the listener may never be called.
 */
package me.bakumon.moneykeeper;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

public final class BillingQueryDelegate implements androidx.lifecycle.LifecycleObserver {
    private final androidx.appcompat.app.AppCompatActivity activity;

    /**
     * Set only in onCreate. Every use throws an uninitialized-property exception if ON_CREATE has
     * not run.
     */
    private com.android.billingclient.api.BillingClient billingClient;
    /**
     * Invoked only by BillingQueryDelegate$NotifyResultRunnable, and so always on the UI thread.
     */
    private final Function1<Boolean, kotlin.Unit> onQueryResultListener;

    public BillingQueryDelegate(androidx.appcompat.app.AppCompatActivity activity, Function1<? super Boolean, kotlin.Unit> onQueryResultListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onQueryResultListener, "onQueryResultListener");
        this.activity = activity;
        // The cast drops the wildcard so the field can be invoked with a Boolean.
        this.onQueryResultListener = (Function1<Boolean, kotlin.Unit>) onQueryResultListener;
    }

    /**
     * Connects only when the state is neither 1 (CONNECTING) nor 2 (CONNECTED). A disconnect or a
     * failed setup is ignored here, so no result is posted; only code 0 leads on to
     * queryPurchases.
     */
    private final void startConnection() {
        com.android.billingclient.api.BillingClient client = this.billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        int responseCode = client.getConnectionState();
        if (responseCode != 1 && responseCode != 2) {
            com.android.billingclient.api.BillingClient client1 = this.billingClient;
            if (client1 != null) {
                client1.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
                    @Override // com.android.billingclient.api.BillingClientStateListener
                    public void onBillingServiceDisconnected() {
                    }

                    @Override // com.android.billingclient.api.BillingClientStateListener
                    public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
                        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                        if (billingResult.getResponseCode() == 0) {
                            BillingQueryDelegate.queryPurchasesOnConnected(BillingQueryDelegate.this);
                        }
                    }
                });
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
        }
    }

    /**
     * Handles only an OK response (code 0) and decides from the first purchase alone. A null or
     * empty list gives false, a state other than 1 (PURCHASED) gives false, and an acknowledged
     * purchase gives true. An unacknowledged purchase is acknowledged, and
     * QueryAcknowledgeListener receives the outcome; nothing is posted here. A non-OK code posts
     * nothing at all.
     */
    public static final void handlePurchaseResult(BillingQueryDelegate delegate, com.android.billingclient.api.BillingResult billingResult, List list) {
        Objects.requireNonNull(delegate);
        if (billingResult.getResponseCode() == 0) {
            if (list == null || list.isEmpty()) {
                delegate.postResult(false);
            } else {
                com.android.billingclient.api.Purchase purchase = (com.android.billingclient.api.Purchase) list.get(0);
                if (purchase.getPurchaseState() != 1) {
                    delegate.postResult(false);
                } else if (purchase.isAcknowledged()) {
                    delegate.postResult(true);
                } else {
                    com.android.billingclient.api.AcknowledgePurchaseParams.Builder builder = com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder();
                    builder.setPurchaseToken(purchase.getPurchaseToken());
                    com.android.billingclient.api.AcknowledgePurchaseParams params = builder.build();
                    Intrinsics.checkNotNullExpressionValue(params, "AcknowledgePurchaseParam\u2026haseToken)\n      .build()");
                    com.android.billingclient.api.BillingClient client = delegate.billingClient;
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                        throw null;
                    }
                    client.acknowledgePurchase(params, new QueryAcknowledgeListener(delegate));
                }
            }
        }
    }

    /**
     * Same effect as postResult, but reachable from outside the class through the delegate
     * argument.
     */
    public static final void notifyResult(BillingQueryDelegate delegate, boolean z) {
        delegate.activity.runOnUiThread(new BillingQueryDelegate$NotifyResultRunnable(delegate, z));
    }

    public static final void queryPurchasesOnConnected(BillingQueryDelegate delegate) {
        delegate.queryPurchases();
    }

    /**
     * Looks up owned "inapp" purchases when the state is 2. Otherwise it starts a connection and
     * returns, and the setup callback re-enters through queryPurchasesOnConnected.
     */
    private final void queryPurchases() {
        com.android.billingclient.api.BillingClient client = this.billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        if (client.getConnectionState() != 2) {
            startConnection();
            return;
        }
        com.android.billingclient.api.BillingClient client1 = this.billingClient;
        if (client1 != null) {
            client1.queryPurchasesAsync("inapp", new com.android.billingclient.api.PurchasesResponseListener() {
                @Override // com.android.billingclient.api.PurchasesResponseListener
                public final void onQueryPurchasesResponse(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.Purchase> purchases) {
                    Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                    Intrinsics.checkNotNullParameter(purchases, "purchases");
                    BillingQueryDelegate.handlePurchaseResult(BillingQueryDelegate.this, billingResult, purchases);
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
    }

    /**
     * Posts through runOnUiThread, so the listener runs on the UI thread whichever thread
     * delivered the billing response.
     */
    private final void postResult(boolean result) {
        activity.runOnUiThread(new BillingQueryDelegate$NotifyResultRunnable(this, result));
    }

    /**
     * Purchases completed while this observer is active also go through handlePurchaseResult, so
     * they produce a result too, not only the resume-time query.
     */
    @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_CREATE)
    private final void onCreate() {
        com.android.billingclient.api.BillingClient.Builder builder = com.android.billingclient.api.BillingClient.newBuilder(this.activity);
        builder.setListener(new com.android.billingclient.api.PurchasesUpdatedListener() {
            @Override // com.android.billingclient.api.PurchasesUpdatedListener
            public final void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.Purchase> list) {
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                BillingQueryDelegate.handlePurchaseResult(BillingQueryDelegate.this, billingResult, list);
            }
        });
        // The billing library requires this before build. Pending purchases then carry a state
        // other than 1 and yield false.
        builder.enablePendingPurchases();
        com.android.billingclient.api.BillingClient client = builder.build();
        Intrinsics.checkNotNullExpressionValue(client, "BillingClient.newBuilder\u2026urchases()\n      .build()");
        this.billingClient = client;
        startConnection();
    }

    /**
     * Ends the connection. Throws if ON_CREATE never ran.
     */
    @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_DESTROY)
    private final void onDestroy() {
        com.android.billingclient.api.BillingClient client = this.billingClient;
        if (client != null) {
            client.endConnection();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
    }

    /**
     * Re-checks ownership on every resume. If the client is not yet connected, the query is left
     * to the setup callback.
     */
    @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME)
    private final void onResume() {
        queryPurchases();
    }

    /**
     * BillingQueryDelegate$NotifyResultRunnable reads the listener through this getter when it
     * runs.
     */
    public final Function1<Boolean, kotlin.Unit> getOnQueryResultListener() {
        return this.onQueryResultListener;
    }
}
