package com.android.billingclient.api;

/** THROWAWAY stand-in of the Play Billing client (helper stubs). */
public abstract class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
    }
}
