// Stand-in for Google Play Billing's SkuDetails (billing is not served here). The BillingClient
// stand-in has none; a test makes one and hands it to BillingClient.addSkuDetailsForTest.
package com.android.billingclient.api;

public class SkuDetails {
    final String type;
    private final String sku;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String subscriptionPeriod;
    private final String freeTrialPeriod;

    /**
     * Takes the fields directly; Play Billing's SkuDetails is built from the store's JSON.
     */
    public SkuDetails(String sku, String type, String price, long priceAmountMicros, String priceCurrencyCode,
                      String subscriptionPeriod, String freeTrialPeriod) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.subscriptionPeriod = subscriptionPeriod;
        this.freeTrialPeriod = freeTrialPeriod;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }
}
