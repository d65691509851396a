// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which Maven
// Central does not serve. It talks to an in-process store (Store) that answers "unpaid": setup
// succeeds, there are no purchases and no products, and launchBillingFlow answers
// BILLING_UNAVAILABLE. Only a test's own call (TestBilling) adds products or delivers a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    /** Response codes carried by BillingResult. */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    /** Product types. */
    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("A context is required to build a BillingClient");
            }
            if (listener == null) {
                throw new IllegalArgumentException("A PurchasesUpdatedListener is required to build a BillingClient");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("enablePendingPurchases() must be called before build()");
            }
            BillingClient client = new BillingClient(listener);
            Store.register(client);
            return client;
        }
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    /** Connects to the store; the connection always succeeds and the result arrives on the main thread. */
    public void startConnection(BillingClientStateListener listener) {
        // Nothing in this stub clears ready once it is set, so, unlike Play Billing,
        // onBillingSetupFinished never reports a failure and onBillingServiceDisconnected is never
        // called.
        ready = true;
        BillingResult result = new BillingResult(BillingResponseCode.OK, "Connected to the stand-in store");
        mainHandler.post(() -> listener.onBillingSetupFinished(result));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!ready) {
            BillingResult result = disconnected();
            mainHandler.post(() -> listener.onQueryPurchasesResponse(result, new ArrayList<>()));
            return;
        }
        // Owned purchases come from the in-process Store, not the Play Store, so this list stays
        // empty until a test calls TestBilling.deliverPurchase.
        List<Purchase> owned = Store.ownedPurchases(params.getProductType());
        BillingResult result = new BillingResult(BillingResponseCode.OK, "");
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, owned));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!ready) {
            BillingResult result = disconnected();
            mainHandler.post(() -> listener.onProductDetailsResponse(result, new ArrayList<>()));
            return;
        }
        // Details come from the in-process Store, which holds no products until a test calls
        // TestBilling.addProduct. Play Billing would fetch them from the Play Store instead.
        List<ProductDetails> found = Store.findProducts(params.getProductList());
        BillingResult result = new BillingResult(BillingResponseCode.OK, "");
        mainHandler.post(() -> listener.onProductDetailsResponse(result, found));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result;
        if (!ready) {
            result = disconnected();
        } else if (Store.acknowledge(params.getPurchaseToken())) {
            result = new BillingResult(BillingResponseCode.OK, "");
        } else {
            result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED,
                    "No purchase with token " + params.getPurchaseToken());
        }
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    /** The stand-in store cannot take payment: every purchase flow is refused. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE,
                "Billing is unavailable in this build: the stand-in store takes no payment");
    }

    /** Called by the store when a test delivers a purchase. */
    void deliver(List<Purchase> purchases) {
        if (!ready) {
            return;
        }
        BillingResult result = new BillingResult(BillingResponseCode.OK, "");
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, purchases));
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "startConnection() has not been called");
    }
}
