// Test hook of the Google Play Billing stand-in (com.android.billingclient:billing is not served by
// Maven Central). Only tests call it: nothing in the app or in a start command may. Without it the
// stand-in store answers "unpaid": no products and no purchases.
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public final class TestBilling {

    private TestBilling() {
    }

    /**
     * Adds a subscription to the store, with one offer whose pricing phases cost the given amounts
     * (micros, e.g. 9_990_000 for 9.99) in order; a phase of 0 is a free phase (a trial). Prices are
     * formatted for the default locale in the given ISO 4217 currency; a free phase reads "Free".
     */
    public static ProductDetails addProduct(String productId, String name, String currencyCode,
                                            long... phasePriceMicros) {
        if (phasePriceMicros.length == 0) {
            throw new IllegalArgumentException("A subscription needs at least one pricing phase");
        }
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(currencyCode));
        List<ProductDetails.PricingPhase> phases = new ArrayList<>();
        for (long micros : phasePriceMicros) {
            String formatted = micros == 0 ? "Free" : format.format(micros / 1_000_000.0);
            phases.add(new ProductDetails.PricingPhase(formatted, micros));
        }
        List<ProductDetails.SubscriptionOfferDetails> offers = new ArrayList<>();
        offers.add(new ProductDetails.SubscriptionOfferDetails("offer-" + productId,
                new ProductDetails.PricingPhases(phases)));
        ProductDetails details = new ProductDetails(productId, BillingClient.ProductType.SUBS, name, offers);
        Store.addProduct(details);
        return details;
    }

    /**
     * Completes a purchase of productId as the store would after payment: the purchase is owned from
     * now on (queryPurchasesAsync returns it) and, unacknowledged, goes to the PurchasesUpdatedListener
     * of every connected BillingClient on the main thread.
     */
    public static Purchase deliverPurchase(String productId) {
        return Store.buy(productId);
    }

    /** Empties the store (products and purchases): the unpaid state again. Clients stay connected. */
    public static void reset() {
        Store.reset();
    }
}
