// Stand-in for Google Play Billing's BillingResult (com.android.billingclient:billing), which Maven
// Central does not serve: a response code (BillingClient.BillingResponseCode) and a message for logs.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult(" + responseCode + (debugMessage.isEmpty() ? "" : ": " + debugMessage) + ")";
    }
}
