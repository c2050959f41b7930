/*
 * Walks the app from its start screen to the premium screen and through a purchase, using the
 * billing client that BillingClient's ForTest methods seed and record. Product details are seeded
 * before launch. The UI is then clicked through the consent, a locked picture and its unlock
 * dialog. The launched purchase flow and the billing repo's subscription answer are checked before
 * and after a test purchase is added. Finally the subscription status from the local back end is
 * read and shown in the status dialog, and noStore clears the seeded store after each test.
 */
package com.rensazo.recolor.app.home.premium

import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler
import com.rensazo.recolor.R
import com.rensazo.recolor.app.AppStart
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.ads.AdProvider
import com.rensazo.recolor.app.subscription.SubStatusDialogController
import com.rensazo.recolor.domain.subscriptions.MONTHLY
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.pushTo

/** The premium screen from a locked picture's unlock dialog, the store's products, buying, the subscription status. */
class PremiumTest : AppStart() {

  /** The answer of one of the app's queries, waited for as the app's threads run. */
  private fun <T> answer(query: Deferred<T>): T {
    // start matters for a lazily started Deferred, which would otherwise never complete while
    // idleUntil runs the app's threads; on one already started it does nothing.
    query.start()
    idleUntil("the app's answer") { query.isCompleted }
    // The deferred is complete by now, so runBlocking returns its value at once instead of
    // blocking.
    return runBlocking { query.await() }
  }

  @After
  fun noStore() = BillingClient.clearForTest()

  @Test
  fun thePremiumScreenListsTheStoresProductAndOnlyATestsPurchaseSubscribes() {
    // the store offers the monthly subscription the app sells, at 4.99 € a month (a price in USD would skip the consent: GdprRepoImpl)
    val month = ProductDetails.PricingPhase("P1M", "4.99 €", 4_990_000, "EUR", 0, 1)
    // A single offer with a single pricing phase; its offer token is what the purchase flow is
    // launched with, as checked below.
    val offer = ProductDetails.SubscriptionOfferDetails("monthly", null, emptyList(), "offer-token", ProductDetails.PricingPhases(listOf(month)))
    BillingClient.addProductDetailsForTest(ProductDetails(MONTHLY, BillingClient.SkuType.SUBS, listOf(offer)))

    val activity = launch()
    val root = activity.window.decorView
    acceptConsent(activity)
    idleFor("a locked picture") { lockedPicture(root) }.performClick()
    idleFor("the unlock dialog's subscribe button") { root.findViewById<View>(R.id.unlockAll)?.takeIf { it.isShown } }.performClick()
    val buy = idleFor("the premium screen's monthly product") {
      root.findViewById<View>(R.id.purchaseMonthlySubscription)?.takeIf { it.isShown && texts(it).any { t -> "4.99" in t } }
    }

    // buying launches the store's purchase flow for the product's offer; the store answers billing unavailable,
    // the screen shows the code's answer, and the user stays unsubscribed
    buy.performClick()
    idleUntil("the store's answer") { activity.getString(R.string.billingErrorBillingUnavailable) in texts(root) }
    // Launched flows are recorded as product id and offer token, so exactly one flow must have
    // been launched, for MONTHLY with offer-token.
    assertEquals(listOf("$MONTHLY offer-token"), BillingClient.launchedFlowsForTest())
    // The activity is cast to AdProvider to reach the same billing repo the screen uses.
    val billing = (activity as AdProvider).retentionContext.inAppBillingRepo
    // Right(false) means the query itself succeeded and found no subscription, since the purchase
    // flow failed.
    assertEquals(Right(false) as Either<*, *>, answer(billing.hasAnySubscription()))

    // with the test's purchase of that product the app reads the subscription
    BillingClient.addPurchaseForTest(BillingClient.SkuType.SUBS, Purchase(listOf(MONTHLY), "purchase-token", 1_700_000_000_000, "signature"))
    // The same query answers Right(true) once a subscription purchase of MONTHLY is seeded.
    assertEquals(Right(true) as Either<*, *>, answer(billing.hasAnySubscription()))
    // its status is the back end's receipt check: the local back end answers unpaid (not active)
    val status = answer((activity.application as RecolorApplication).subscriptionInteractor.fetchStatus())
    val result = (status as Right<SubscriptionStatusResult>).value
    // Pairing the two fields checks both in one assertion, and a failure shows both values.
    assertEquals(MONTHLY to false, result.productId to result.isActiveSubscription)

    // the status dialog, pushed as ArchController.pushSubStatusDialog does, shows that status
    activity.router.pushTo(SubStatusDialogController(result), animator = SimpleSwapChangeHandler(false))
    val text = idleFor("the status dialog") { root.findViewById<TextView>(R.id.subscriptionStatusText)?.takeIf { it.isShown } }
    // An inactive status shows the expired text, and the check button carries the check-status
    // text.
    assertEquals(activity.getString(R.string.subscriptionStatusExpired), text.text.toString())
    assertEquals(activity.getString(R.string.checkSubscriptionStatusText),
      root.findViewById<TextView>(R.id.checkGooglePlayButton).text.toString())
  }
}
