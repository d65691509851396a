package com.calnevia.secure.vpn.dataprovider.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscription products that Remote Config offers:
 * {"defaultProductId": id, "productIds": [id, ...]}. The default id preselects a plan.
 */
public class PurchaseConfig {
    private final String defaultProductId;
    private final List<String> productIds;

    public PurchaseConfig() {
        // An empty default id and a null list, the same shape parse gives for "{}".
        this("", null);
    }

    public PurchaseConfig(String defaultProductId, List<String> productIds) {
        this.defaultProductId = defaultProductId;
        this.productIds = productIds;
    }

    public String getDefaultProductId() {
        return defaultProductId;
    }

    /** Null when the config names no products. */
    public List<String> getProductIds() {
        return productIds;
    }

    /** Throws on text that is not a JSON object. */
    public static PurchaseConfig parse(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        JSONArray array = root.optJSONArray("productIds");
        List<String> ids = null;
        // A missing productIds leaves the list null, while an empty array gives an empty list.
        // Callers that test only for null still see the empty case.
        if (array != null) {
            ids = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getString(i));
            }
        }
        // A missing defaultProductId becomes "", never null.
        return new PurchaseConfig(root.optString("defaultProductId"), ids);
    }
}
