// Stand-in for Google Play Billing's BillingClientStateListener (com.android.billingclient:billing),
// which Maven Central does not serve: the answer to BillingClient.startConnection.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
