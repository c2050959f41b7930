// Stand-in for Google Play Billing's Purchase (billing is not served here). The BillingClient
// stand-in never makes one; a test makes one and hands it to BillingClient.addPurchaseForTest.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final List<String> products;
    private final String purchaseToken;
    private final long purchaseTime;
    private final String signature;

    /**
     * Takes the fields directly; Play Billing's Purchase is built from the purchase JSON and its
     * signature.
     */
    public Purchase(List<String> products, String purchaseToken, long purchaseTime, String signature) {
        this.products = new ArrayList<>(products);
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.signature = signature;
    }

    public List<String> getProducts() {
        return new ArrayList<>(products);
    }

    /** The older name of getProducts, still called by the app. */
    public ArrayList<String> getSkus() {
        return new ArrayList<>(products);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getSignature() {
        return signature;
    }
}
