// Stand-in for Google Play Billing's PurchaseHistoryRecord (billing is not served here): the
// BillingClient stand-in makes one for each purchase a test added.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class PurchaseHistoryRecord {
    private final Purchase purchase;

    /**
     * Wraps a Purchase; Play Billing's record is built from its own JSON and signature.
     */
    PurchaseHistoryRecord(Purchase purchase) {
        this.purchase = purchase;
    }

    public List<String> getProducts() {
        return purchase.getProducts();
    }

    /** The older name of getProducts, still called by the app. */
    public ArrayList<String> getSkus() {
        return purchase.getSkus();
    }

    public String getPurchaseToken() {
        return purchase.getPurchaseToken();
    }

    public long getPurchaseTime() {
        return purchase.getPurchaseTime();
    }

    public String getSignature() {
        return purchase.getSignature();
    }
}
