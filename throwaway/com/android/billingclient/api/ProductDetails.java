package com.android.billingclient.api;

import java.util.List;

/** THROWAWAY stand-in (helper stubs). */
public class ProductDetails {
    public String getProductId() { return ""; }
    public String getName() { return ""; }
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return null; }

    public static class SubscriptionOfferDetails {
        public PricingPhases getPricingPhases() { return new PricingPhases(); }
    }

    public static class PricingPhases {
        public List<PricingPhase> getPricingPhaseList() { return java.util.Collections.emptyList(); }
    }

    public static class PricingPhase {
        public String getFormattedPrice() { return ""; }
        public long getPriceAmountMicros() { return 0L; }
    }
}
