/*
 * Drives in-app billing for an activity through a BillingClient tied to its lifecycle. ON_CREATE
 * builds the client and connects, ON_RESUME queries owned purchases and the details of the single
 * product "na_wallet_vip", and ON_DESTROY ends the connection. Each query first checks that the
 * client is connected; otherwise it starts a connection, and a successful setup runs both queries
 * again. Billing results are passed to runnables posted with runOnUiThread. A purchase that is
 * already acknowledged is passed on at once, while an unacknowledged one is acknowledged first.
 * billingClient is shared state set only in onCreate, so every method that touches it throws if
 * ON_CREATE has not run.
 */
package me.bakumon.moneykeeper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The client is created and closed only by the annotated private lifecycle methods, so the
 * delegate does nothing until it is added as an observer of the activity's lifecycle.
 */
public final class BillingDelegate implements androidx.lifecycle.LifecycleObserver {
    private final androidx.appcompat.app.AppCompatActivity activity;

    /**
     * Stays null until onCreate. Every read checks for null and throws an uninitialized-property
     * exception instead of a NullPointerException.
     */
    private com.android.billingclient.api.BillingClient billingClient;

    private final BillingListener onBillingListener;

    /**
     * Callbacks supplied by the hosting screen. The static helpers below never call them directly;
     * they only post runnables that receive the delegate, and getOnBillingListener is the public
     * way to reach this listener from outside the class.
     */
    public interface BillingListener {
        void onBillingError();

        void onBillingReady();

        void onPurchaseSuccess();

        void onSkuDetailsLoaded(com.android.billingclient.api.SkuDetails skuDetails);
    }

    /**
     * Only stores the arguments and rejects nulls. No billing work starts until the lifecycle
     * delivers ON_CREATE.
     */
    public BillingDelegate(androidx.appcompat.app.AppCompatActivity activity, BillingListener onBillingListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onBillingListener, "onBillingListener");
        this.activity = activity;
        this.onBillingListener = onBillingListener;
    }

    /**
     * runOnUiThread runs the runnable at once when already on the UI thread and queues it
     * otherwise, so this can be called from any thread.
     */
    public static final void notifyPurchased(BillingDelegate delegate) {
        delegate.activity.runOnUiThread(new PurchaseSuccessRunnable(delegate));
    }

    public static final BillingListener getOnBillingListener(BillingDelegate delegate) {
        return delegate.onBillingListener;
    }

    /**
     * One handler serves both the purchases-updated listener and the purchase query response. It
     * looks only at the first purchase, and only when the response code is 0 (OK) and the list is
     * non-empty. Any other result, including a null list from the updated listener, returns
     * without posting anything.
     */
    public static final void handlePurchasesUpdated(BillingDelegate delegate, com.android.billingclient.api.BillingResult billingResult, List list) {
        Objects.requireNonNull(delegate);
        if (billingResult.getResponseCode() == 0 && !(list == null || list.isEmpty())) {
            com.android.billingclient.api.Purchase purchase = (com.android.billingclient.api.Purchase) list.get(0);
            // State 1 is PURCHASED. Pending or unspecified purchases fall through here with no
            // callback.
            if (purchase.getPurchaseState() == 1) {
                // An acknowledged purchase is reported straight away. An unacknowledged one is
                // acknowledged first, and BillingAcknowledgeListener receives that outcome.
                if (purchase.isAcknowledged()) {
                    delegate.activity.runOnUiThread(new PurchaseSuccessRunnable(delegate));
                } else {
                    com.android.billingclient.api.AcknowledgePurchaseParams.Builder builder = com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder();
                    builder.setPurchaseToken(purchase.getPurchaseToken());
                    com.android.billingclient.api.AcknowledgePurchaseParams params = builder.build();
                    Intrinsics.checkNotNullExpressionValue(params, "AcknowledgePurchaseParam\u2026haseToken)\n      .build()");
                    com.android.billingclient.api.BillingClient client = delegate.billingClient;
                    if (client == null) {
                        // The helper always throws, so the next line is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                        throw null;
                    }
                    client.acknowledgePurchase(params, new BillingAcknowledgeListener(delegate));
                }
            }
        }
    }

    /**
     * Used when the service disconnects or setup ends with a non-OK code.
     */
    public static final void notifyError(BillingDelegate delegate) {
        delegate.activity.runOnUiThread(new BillingErrorRunnable(delegate));
    }

    public static final void notifySkuDetails(BillingDelegate delegate, com.android.billingclient.api.SkuDetails skuDetails) {
        delegate.activity.runOnUiThread(new SkuDetailsRunnable(delegate, skuDetails));
    }

    /**
     * These let the connection listener's inner class re-run the private queries once setup
     * succeeds.
     */
    public static final void queryPurchasesOnConnected(BillingDelegate delegate) {
        delegate.queryPurchases();
    }

    /**
     * Used when the SKU query returns an error code or no details.
     */
    public static final void notifySkuQueryFailed(BillingDelegate delegate) {
        delegate.activity.runOnUiThread(new SkuQueryFailedRunnable(delegate));
    }

    public static final void querySkuDetailsOnConnected(BillingDelegate delegate) {
        delegate.querySkuDetails();
    }

    /**
     * A connection is started only when the state is neither 1 (CONNECTING) nor 2 (CONNECTED), so
     * calls made while a connection is under way add no second listener. Example: onResume calls
     * both queries on a client in state 1; each query calls here and returns without action, and
     * the pending setup callback runs both queries later.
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
                        // A dropped connection is only reported. Reconnecting happens the next
                        // time a query finds the client not in state 2.
                        BillingDelegate.notifyError(BillingDelegate.this);
                    }

                    @Override // com.android.billingclient.api.BillingClientStateListener
                    public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
                        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                        // Code 0 is OK, so both queries run now and each re-checks that the state
                        // is 2. Any other code is reported as an error, with no retry here.
                        if (billingResult.getResponseCode() == 0) {
                            BillingDelegate.queryPurchasesOnConnected(BillingDelegate.this);
                            BillingDelegate.querySkuDetailsOnConnected(BillingDelegate.this);
                            return;
                        }
                        BillingDelegate.notifyError(BillingDelegate.this);
                    }
                });
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
        }
    }

    /**
     * Looks up owned one-time ("inapp") purchases. When the client is not in state 2 it starts a
     * connection and returns, and the setup callback calls back into this method.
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
                    BillingDelegate.handlePurchasesUpdated(BillingDelegate.this, billingResult, purchases);
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
    }

    /**
     * Asks for the details of exactly one product of type "inapp". With no connection it defers to
     * startConnection in the same way as queryPurchases.
     */
    private final void querySkuDetails() {
        com.android.billingclient.api.BillingClient client = this.billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        if (client.getConnectionState() != 2) {
            startConnection();
            return;
        }
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("na_wallet_vip");
        com.android.billingclient.api.SkuDetailsParams.Builder builder = com.android.billingclient.api.SkuDetailsParams.newBuilder();
        Intrinsics.checkNotNullExpressionValue(builder, "SkuDetailsParams.newBuilder()");
        builder.setSkusList(skuList);
        builder.setType("inapp");
        com.android.billingclient.api.BillingClient client1 = this.billingClient;
        if (client1 != null) {
            client1.querySkuDetailsAsync(builder.build(), new com.android.billingclient.api.SkuDetailsResponseListener() {
                @Override // com.android.billingclient.api.SkuDetailsResponseListener
                public final void onSkuDetailsResponse(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.SkuDetails> skuDetailsList) {
                    Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                    // Only the first details entry is delivered. An error code, a null list or an
                    // empty list all count as a failed query.
                    if (billingResult.getResponseCode() == 0 && !(skuDetailsList == null || skuDetailsList.isEmpty())) {
                        BillingDelegate delegate = BillingDelegate.this;
                        Object obj = skuDetailsList.get(0);
                        Intrinsics.checkNotNullExpressionValue(obj, "skuDetails[0]");
                        BillingDelegate.notifySkuDetails(delegate, (com.android.billingclient.api.SkuDetails) obj);
                        return;
                    }
                    BillingDelegate.notifySkuQueryFailed(BillingDelegate.this);
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
    }

    /**
     * The purchases-updated listener shares handlePurchasesUpdated with the query path. Purchases
     * finished in the billing flow and purchases found on resume therefore go through the same
     * acknowledge logic.
     */
    @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_CREATE)
    private final void onCreate() {
        com.android.billingclient.api.BillingClient.Builder builder = com.android.billingclient.api.BillingClient.newBuilder(this.activity);
        builder.setListener(new com.android.billingclient.api.PurchasesUpdatedListener() {
            @Override // com.android.billingclient.api.PurchasesUpdatedListener
            public final void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.Purchase> list) {
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                BillingDelegate.handlePurchasesUpdated(BillingDelegate.this, billingResult, list);
            }
        });
        // The billing library requires this before build. Pending purchases then arrive with a
        // state other than 1, and handlePurchasesUpdated skips them.
        builder.enablePendingPurchases();
        com.android.billingclient.api.BillingClient client = builder.build();
        Intrinsics.checkNotNullExpressionValue(client, "BillingClient.newBuilder\u2026urchases()\n      .build()");
        this.billingClient = client;
        startConnection();
    }

    /**
     * Closes the connection. Throws if ON_CREATE never ran.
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
     * Runs on every resume, including the first one right after ON_CREATE, so ownership and
     * product details are fetched again each time the screen comes back.
     */
    @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME)
    private final void onResume() {
        queryPurchases();
        querySkuDetails();
    }

    /**
     * Opens the billing flow over this activity for details delivered by the SKU query. The
     * outcome arrives later through the purchases-updated listener, not as a return value. Throws
     * if ON_CREATE has not run.
     */
    public final void launchPurchase(com.android.billingclient.api.SkuDetails skuDetails) {
        Intrinsics.checkNotNullParameter(skuDetails, "skuDetails");
        com.android.billingclient.api.BillingFlowParams.Builder builder = com.android.billingclient.api.BillingFlowParams.newBuilder();
        builder.setSkuDetails(skuDetails);
        com.android.billingclient.api.BillingFlowParams flowParams = builder.build();
        Intrinsics.checkNotNullExpressionValue(flowParams, "BillingFlowParams.newBui\u2026kuDetails)\n      .build()");
        com.android.billingclient.api.BillingClient client = this.billingClient;
        if (client != null) {
            client.launchBillingFlow(this.activity, flowParams);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
    }
}
