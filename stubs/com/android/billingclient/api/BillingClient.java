// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing is not
// served here). It answers unpaid: connecting succeeds, every query succeeds with nothing in it (no
// products, no purchases, empty histories). Only a test's own call to the *ForTest methods adds a
// product or a purchase; a purchase flow answers BILLING_UNAVAILABLE, to its caller and to the
// client's purchases listener, and buys nothing. No network.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static final List<Purchase> purchases = new ArrayList<>();
    private static final List<String> purchaseTypes = new ArrayList<>();
    private static final List<ProductDetails> products = new ArrayList<>();
    private static final List<SkuDetails> skus = new ArrayList<>();
    private static final List<BillingFlowParams> launchedFlows = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the context, and build never fails, so the listener may stay null; Play Billing's
     * builder throws when no purchases listener was set.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: every client from now on reports this purchase, of this product type ("subs" or "inapp"). */
    public static synchronized void addPurchaseForTest(String productType, Purchase purchase) {
        purchaseTypes.add(productType);
        purchases.add(purchase);
    }

    /** For tests only: every client from now on offers this product. */
    public static synchronized void addProductDetailsForTest(ProductDetails product) {
        products.add(product);
    }

    /** For tests only: every client from now on offers this SKU. */
    public static synchronized void addSkuDetailsForTest(SkuDetails sku) {
        skus.add(sku);
    }

    /** For tests only: the product id and offer token of each purchase flow launched since the last clear. */
    public static synchronized List<String> launchedFlowsForTest() {
        List<String> launched = new ArrayList<>();
        for (BillingFlowParams flow : launchedFlows) {
            for (BillingFlowParams.ProductDetailsParams product : flow.products) {
                launched.add(product.productDetails.getProductId() + " " + product.offerToken);
            }
        }
        return launched;
    }

    /** For tests only: back to no products, no purchases and no launched flows. */
    public static synchronized void clearForTest() {
        launchedFlows.clear();
        purchases.clear();
        purchaseTypes.clear();
        products.clear();
        skus.clear();
    }

    public void startConnection(BillingClientStateListener listener) {
        // Answers OK at once on the caller's thread and never calls onBillingServiceDisconnected;
        // Play Billing answers asynchronously once bound to the Play Store service.
        listener.onBillingSetupFinished(ok());
    }

    /**
     * Does nothing, so later calls still succeed; a Play Billing client that was ended answers
     * SERVICE_DISCONNECTED.
     */
    public void endConnection() {
    }

    public BillingResult isFeatureSupported(String feature) {
        // OK for every feature name, even an unknown one.
        return ok();
    }

    /** No store to pay: billing is unavailable, and the purchases listener hears so with no purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        synchronized (BillingClient.class) {
            launchedFlows.add(params);
        }
        BillingResult unavailable = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE);
        if (listener != null) {
            listener.onPurchasesUpdated(unavailable, null);
        }
        return unavailable;
    }

    /**
     * The listener is called before this returns, on the caller's thread; Play Billing answers
     * asynchronously.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (ProductDetails product : products) {
                for (QueryProductDetailsParams.Product wanted : params.products) {
                    if (product.getProductId().equals(wanted.productId) && product.productType.equals(wanted.productType)) {
                        found.add(product);
                        break;
                    }
                }
            }
        }
        listener.onProductDetailsResponse(ok(), found);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (SkuDetails sku : skus) {
                if (params.skus.contains(sku.getSku()) && sku.type.equals(params.type)) {
                    found.add(sku);
                }
            }
        }
        listener.onSkuDetailsResponse(ok(), found);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        queryPurchasesAsync(params.productType, listener);
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(ok(), purchasesOf(productType));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        queryPurchaseHistoryAsync(params.productType, listener);
    }

    public void queryPurchaseHistoryAsync(String productType, PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> history = new ArrayList<>();
        for (Purchase purchase : purchasesOf(productType)) {
            history.add(new PurchaseHistoryRecord(purchase));
        }
        listener.onPurchaseHistoryResponse(ok(), history);
    }

    private static synchronized List<Purchase> purchasesOf(String productType) {
        List<Purchase> found = new ArrayList<>();
        for (int i = 0; i < purchases.size(); i++) {
            if (purchaseTypes.get(i).equals(productType)) {
                found.add(purchases.get(i));
            }
        }
        return found;
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK);
    }
}
