package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Google Play Billing stand-in answers "unpaid" unless the test adds products or a purchase. */
@RunWith(RobolectricTestRunner.class)
public class BillingStandInTest {

    private final List<Purchase> updates = new ArrayList<>();

    @After
    public void emptyStore() {
        TestBilling.reset();
    }

    private BillingClient connectedClient() {
        BillingClient client = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
                .setListener((result, purchases) -> {
                    assertEquals(BillingClient.BillingResponseCode.OK, result.getResponseCode());
                    updates.addAll(purchases);
                })
                .enablePendingPurchases()
                .build();
        assertFalse(client.isReady());
        int[] setup = {-2};
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                setup[0] = billingResult.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        assertTrue(client.isReady());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BillingClient.BillingResponseCode.OK, setup[0]);
        return client;
    }

    private static List<Purchase> subs(BillingClient client) {
        List<Purchase> out = new ArrayList<>();
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                (result, list) -> {
                    assertEquals(BillingClient.BillingResponseCode.OK, result.getResponseCode());
                    out.addAll(list);
                });
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }

    private static List<ProductDetails> details(BillingClient client, String... ids) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id)
                    .setProductType(BillingClient.ProductType.SUBS).build());
        }
        List<ProductDetails> out = new ArrayList<>();
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, list) -> out.addAll(list));
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }

    @Test
    public void unpaidByDefault() {
        BillingClient client = connectedClient();
        assertTrue(subs(client).isEmpty());
        assertTrue(details(client, "vpn_30days", "vpn_365days").isEmpty());

        TestBilling.addProduct("vpn_30days", "Monthly", "USD", 9_990_000L);
        ProductDetails monthly = details(client, "vpn_30days").get(0);
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(monthly)
                                .setOfferToken(monthly.getSubscriptionOfferDetails().get(0).getOfferToken()).build()))
                .build();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                client.launchBillingFlow(activity, params).getResponseCode());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(updates.isEmpty());
        assertTrue(subs(client).isEmpty());
    }

    @Test
    public void productsAddedByTheTest() {
        BillingClient client = connectedClient();
        TestBilling.addProduct("vpn_free_trial_30days", "Trial", "USD", 0L, 9_990_000L);
        List<ProductDetails> found = details(client, "vpn_free_trial_30days", "unknown");
        assertEquals(1, found.size());
        ProductDetails trial = found.get(0);
        assertEquals("Trial", trial.getName());
        List<ProductDetails.PricingPhase> phases =
                trial.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
        assertEquals(0L, phases.get(0).getPriceAmountMicros());
        assertEquals(9_990_000L, phases.get(1).getPriceAmountMicros());
        assertTrue(phases.get(1).getFormattedPrice().contains("9.99"));
    }

    @Test
    public void purchaseDeliveredByTheTest() {
        BillingClient client = connectedClient();
        Purchase delivered = TestBilling.deliverPurchase("vpn_365days");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, updates.size());
        Purchase p = updates.get(0);
        assertEquals(delivered.getPurchaseToken(), p.getPurchaseToken());
        assertEquals(Collections.singletonList("vpn_365days"), p.getProducts());
        assertEquals(Purchase.PurchaseState.PURCHASED, p.getPurchaseState());
        assertFalse(p.isAcknowledged());

        int[] ack = {-2};
        client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(p.getPurchaseToken()).build(),
                result -> ack[0] = result.getResponseCode());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BillingClient.BillingResponseCode.OK, ack[0]);

        List<Purchase> owned = subs(client);
        assertEquals(1, owned.size());
        assertTrue(owned.get(0).isAcknowledged());
        assertNotNull(owned.get(0).toString());

        client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken("nope").build(),
                result -> ack[0] = result.getResponseCode());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, ack[0]);
    }
}
