/*
 * Runs the real BillingClientWrapper against the billing library's test mode and checks that it
 * connects, reports no subscriptions, and logs nothing. Events go to a recording logger, and the
 * purchase interactor throws if any receipt is sent.
 */
package com.rensazo.recolor.data.subscriptions

import com.android.billingclient.api.BillingClient
import com.rensazo.recolor.data.analytics.AnalyticsLogger
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.purchases.PurchaseInteractor
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.BillingQuery

@RunWith(RobolectricTestRunner::class)
class BillingClientWrapperTest {
  private val app = RuntimeEnvironment.getApplication()

  private val logged = mutableListOf<Event>()
  private val logger = object : AnalyticsLogger {
    override fun log(event: Event) { logged += event }
  }
  private val noReceipts = object : PurchaseInteractor {
    override fun receipt(gaid: String, signature: String, purchaseData: String) = throw AssertionError("no purchase to send")
  }

  @Test
  fun theStoreAnswersUnpaid() {
    // Reset before the wrapper is built, so billing state from another test does not reach this
    // one.
    BillingClient.clearForTest()
    val billing = BillingClientWrapper(app, logger, noReceipts)

    // Until the probe has picked the Play Billing client the wrapper is not configured.
    idleUntil("the configured store") { runBlocking { billing.connect().await() } is Right }

    assertEquals(Right(Unit) as Either<*, *>, runBlocking { billing.connect().await() })
    // Once connected, the wrapper reports product details as supported.
    assertEquals(true, billing.productDetailsSupported)
    assertEquals(Right(emptyList<Any>()) as Either<*, *>, runBlocking { billing.subscriptions(BillingQuery.Default).await() })
    assertEquals(Right(false) as Either<*, *>, runBlocking { billing.hasAnySubscription().await() })
    // No events were logged and noReceipts never threw, so no purchase was sent.
    assertEquals(emptyList<Event>(), logged)
  }
}
