/*
 * Checks that GooglePlayAdapter reports a subscription only when a bound billing service lists an
 * owned purchase. The fake IInAppBillingService.Stub answers with fixed values: billing supported
 * (code 0), empty bundles for SKU details and buy intents, and getPurchases giving code 0 with one
 * recolor.unlimited.monthly purchase. The adapter is asked first with no service, then with
 * mService set to the fake.
 */
package com.rensazo.recolor.util

import android.os.Bundle
import com.android.vending.billing.IInAppBillingService
import com.rensazo.recolor.RecolorApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RecolorApplication::class)
class PurchaseManagerTest {
  /** Play's billing service answering one owned subscription. */
  private val subscribed = object : IInAppBillingService.Stub() {
    override fun isBillingSupported(apiVersion: Int, packageName: String, type: String) = 0
    override fun getSkuDetails(apiVersion: Int, packageName: String, type: String, skus: Bundle) = Bundle()
    override fun getBuyIntent(apiVersion: Int, packageName: String, sku: String, type: String, payload: String) = Bundle()
    override fun getPurchases(apiVersion: Int, packageName: String, type: String, token: String?) = Bundle().apply {
      putInt("RESPONSE_CODE", 0)
      putStringArrayList("INAPP_PURCHASE_DATA_LIST", arrayListOf("""{"productId":"recolor.unlimited.monthly"}"""))
      // One signature entry, matching the one purchase entry.
      putStringArrayList("INAPP_DATA_SIGNATURE_LIST", arrayListOf(""))
    }
  }

  @Test
  fun subscriptionOnlyWithAnOwnedPurchase() {
    val adapter = GooglePlayAdapter()
    // no Play Store bound: no billing, no subscription
    assertFalse(adapter.hasSubscription())
    assertFalse(adapter.isBillingSupported)

    adapter.mService = subscribed
    assertTrue(adapter.hasSubscription())
  }
}
