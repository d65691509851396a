// Part of the Google Play Billing stand-in (com.android.billingclient:billing is not served by Maven
// Central): the in-process store every BillingClient talks to. It starts empty, so the app is
// unpaid; only TestBilling, called by a test, adds products or purchases.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class Store {

    /** One owned purchase; acknowledging changes the record, not the snapshots already handed out. */
    private static final class Owned {
        final String productId;
        final String productType;
        final String token;
        final long time;
        boolean acknowledged;

        Owned(String productId, String productType, String token, long time) {
            this.productId = productId;
            this.productType = productType;
            this.token = token;
            this.time = time;
        }

        Purchase snapshot() {
            List<String> products = new ArrayList<>();
            products.add(productId);
            return new Purchase(products, token, time, Purchase.PurchaseState.PURCHASED, acknowledged);
        }
    }

    private static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    private static final Map<String, Owned> owned = new LinkedHashMap<>();
    private static final Set<BillingClient> clients = Collections.newSetFromMap(new WeakHashMap<>());
    private static long nextToken = 1;

    private Store() {
    }

    static synchronized void register(BillingClient client) {
        clients.add(client);
    }

    static synchronized void addProduct(ProductDetails details) {
        products.put(details.getProductId(), details);
    }

    static synchronized List<ProductDetails> findProducts(List<QueryProductDetailsParams.Product> wanted) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : wanted) {
            ProductDetails details = products.get(p.getProductId());
            if (details != null && details.getProductType().equals(p.getProductType()) && !found.contains(details)) {
                found.add(details);
            }
        }
        return found;
    }

    static synchronized List<Purchase> ownedPurchases(String productType) {
        List<Purchase> list = new ArrayList<>();
        for (Owned o : owned.values()) {
            if (o.productType.equals(productType)) {
                list.add(o.snapshot());
            }
        }
        return list;
    }

    static synchronized boolean acknowledge(String token) {
        Owned o = owned.get(token);
        if (o == null) {
            return false;
        }
        o.acknowledged = true;
        return true;
    }

    static Purchase buy(String productId) {
        Purchase purchase;
        List<BillingClient> targets;
        synchronized (Store.class) {
            ProductDetails details = products.get(productId);
            // A product that was never added is still sold, typed as a subscription, whereas Play
            // Billing can only complete a purchase of a product the Play Store offers.
            String type = details != null ? details.getProductType() : BillingClient.ProductType.SUBS;
            String token = "stand-in-purchase-" + (nextToken++);
            Owned o = new Owned(productId, type, token, System.currentTimeMillis());
            owned.put(token, o);
            purchase = o.snapshot();
            targets = new ArrayList<>(clients);
        }
        List<Purchase> delivered = Collections.singletonList(purchase);
        for (BillingClient client : targets) {
            client.deliver(delivered);
        }
        return purchase;
    }

    static synchronized void reset() {
        products.clear();
        owned.clear();
        nextToken = 1;
    }
}
