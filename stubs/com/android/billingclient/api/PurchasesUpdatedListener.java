// Stand-in for Google Play Billing's PurchasesUpdatedListener (com.android.billingclient:billing),
// which Maven Central does not serve. The stand-in calls it only when a test delivers a purchase
// (TestBilling.deliverPurchase).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
