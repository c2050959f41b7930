// Stand-in for Google Play Billing's BillingResult (billing is not served here): a response code.
package com.android.billingclient.api;

/**
 * Holds only a code; Play Billing's BillingResult also carries a debug message.
 */
public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
