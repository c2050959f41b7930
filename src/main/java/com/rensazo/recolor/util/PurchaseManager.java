/*
 * Abstract purchase facade with one shared instance, created in a static block as the Play billing
 * adapter, so every caller of getInstance gets that adapter. Subclasses implement the store calls.
 * The base supplies the application context, the "recolor" preferences file used for stored
 * purchases, the package name and logging. Optional hooks default to a no-op, null or false.
 */
package com.rensazo.recolor.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.rensazo.recolor.RecolorApplication;

import java.util.Map;

public abstract class PurchaseManager {
    /*** Properties ***/
    public static final boolean DEBUG = true;
    public static final String TAG = "PurchaseManager";

    /**
     * Request code the adapter launches the purchase screen with; activity results carrying it
     * belong to the purchase flow.
     */
    public static final int RC_BUY = 1001;

    private static PurchaseManager instance;
    static {
        instance = new GooglePlayAdapter();
    }

    /*** Debug ***/
    public static void log(String msg) {
        if (DEBUG)
            Log.d(TAG, msg);
    }

    public static PurchaseManager getInstance() { return instance; }

    public abstract Map<String, ProductResponse> requestProductDetails(String[] productIds);

    public abstract void buy(Activity activity, String sku);

    public void onRequestBuyResult(int resultCode, Intent data) {
    }

    public abstract void bind();

    public abstract void unbind();

    public String getPurchasedProductName() {
        return null;
    }

    public boolean isBillingSupported() {
        return false;
    }

    /*** Retrieves previously bought products from Play Store end ***/
    public abstract void restorePurchases(boolean fromBackground);

    public abstract boolean isProductPurchased(String sku, String dataSignature);
    public abstract boolean hasSubscription();

    /*** Utils ***/
    public Context getContext() {
        return RecolorApplication.getAppContext();
    }

    public SharedPreferences getPreferences() {
        return getContext().getSharedPreferences("recolor", 0);
    }

    /**
     * Only logs the message: no dialog is shown and the listener is never called, so store errors
     * reported here appear only in the log.
     */
    public void alert(String message, DialogInterface.OnClickListener listener) {
        log("alert " + message);
    }

    public String getPackageName() { return getContext().getPackageName(); }

    /*** Data model ***/
    public static class ProductResponse {
        /**
         * error is 0 for details filled from the store and -1000 for placeholders that
         * requestProductDetails could not fill.
         */
        public String productId;
        public String title;
        public String description;
        public String price;
        public int error;

        /**
         * Returns only the title, which is empty for placeholders.
         */
        @Override
        public String toString() {
            return title;
        }
    }
}
