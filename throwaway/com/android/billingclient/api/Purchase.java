package com.android.billingclient.api;

import java.util.List;

/** THROWAWAY stand-in (helper stubs). */
public class Purchase {
    public List<String> getProducts() { return java.util.Collections.emptyList(); }
    public long getPurchaseTime() { return 0L; }
}
