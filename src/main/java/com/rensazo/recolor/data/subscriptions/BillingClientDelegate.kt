/*
 * Adapts Google Play Billing to the app's billing types. Response codes become an Error value, and
 * Error maps to the domain's BillingError. BillingClientDelegate declares the low-level store
 * calls (connect, product details, purchases, history, purchase flow) and uses them as default
 * implementations of RecolorBillingClient's domain methods. asBilling converts Error-typed results
 * to BillingError-typed ones. A subscription purchase needs an offer token, so purchaseOffer looks
 * up the first offer of the product when none is given.
 */
package com.rensazo.recolor.data.subscriptions

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.rensazo.recolor.domain.subscriptions.BillingError
import com.rensazo.recolor.domain.subscriptions.BillingUnavailable
import com.rensazo.recolor.domain.subscriptions.GooglePlayPurchase
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.subscriptions.InApp
import com.rensazo.recolor.domain.subscriptions.ItemAlreadyOwned
import com.rensazo.recolor.domain.subscriptions.ItemNotOwned
import com.rensazo.recolor.domain.subscriptions.ItemUnavailable
import com.rensazo.recolor.domain.subscriptions.ANNUAL
import com.rensazo.recolor.domain.subscriptions.MONTHLY
import com.rensazo.recolor.domain.subscriptions.ProductType
import com.rensazo.recolor.domain.subscriptions.ServiceDisconnected
import com.rensazo.recolor.domain.subscriptions.ServiceUnavailable
import com.rensazo.recolor.domain.subscriptions.Subscription
import com.rensazo.recolor.domain.subscriptions.UnknownError
import com.rensazo.recolor.domain.subscriptions.UserCancelled
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.google.firebase.auth.FirebaseAuth
import java.util.function.Supplier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.BillingQuery
import unnamed.SubscriptionProduct

/**
 * Aliases of the lists the store calls return.
 */
typealias ProductDetailsList = List<ProductDetails>
typealias PurchaseHistoryRecords = List<GooglePlayPurchase>
typealias Purchases = List<Purchase>

/**
 * How a Play Billing call failed: disconnected, not set up yet, or another response code.
 */
sealed class Error {
  object ServiceDisconnected : Error()
  object NotConfigured : Error()
  // Any code other than OK and -1, kept whole for billingError to map.
  data class Response(val code: Int) : Error()
}

/** Only OK succeeds; -1 is a lost connection. */
fun toResult(code: Int): Either<Error, Unit> = when (code) {
  // Example: toResult(7) gives Left(Response(7)), and toResult(-1) gives
  // Left(ServiceDisconnected).
  BillingClient.BillingResponseCode.OK -> Right(Unit)
  -1 -> Left(Error.ServiceDisconnected)
  else -> Left(Error.Response(code))
}

/**
 * Without JvmName this extension and the top-level toResult(Int) would both compile to a static
 * toResult(int) in the same class and clash.
 */
@JvmName("intToResult")
fun Int.toResult(): Either<Error, Unit> = toResult(this)

/**
 * Folds the local Error into domain errors. For example, Response(7) gives ItemAlreadyOwned, and
 * Response(6) falls through to UnknownError. NotConfigured and code 2 both become
 * ServiceUnavailable.
 */
val Error.billingError: BillingError
  get() = when (this) {
    Error.ServiceDisconnected -> ServiceDisconnected
    Error.NotConfigured -> ServiceUnavailable
    is Error.Response -> when (code) {
      1 -> UserCancelled
      2 -> ServiceUnavailable
      3 -> BillingUnavailable
      4 -> ItemUnavailable
      7 -> ItemAlreadyOwned
      8 -> ItemNotOwned
      else -> UnknownError
    }
  }

/** Told the purchases a purchase flow ends with. */
fun interface PurchaseListener {
  /**
   * Receives Left when the launch is refused or the flow fails, and Right with the purchases
   * otherwise.
   */
  fun onPurchasesUpdated(result: Either<Error, Purchases>)
}

/** The SKUs the app sells, by product type. */
fun provideProductTypes(): Map<ProductType, List<String>> =
  mapOf(Subscription to listOf(MONTHLY, ANNUAL), InApp to emptyList())

/** Whether someone is signed in to the app's Firebase account. */
fun currentUser(): Supplier<Boolean> = Supplier { FirebaseAuth.getInstance().currentUser != null }

/**
 * Runs the query when first awaited, on the IO dispatcher.
 */
fun <A, B> DeferredEither.Companion.defer(query: suspend () -> Either<A, B>): DeferredEither<A, B> =
  DeferredEither(CoroutineScope(Dispatchers.IO).async(start = CoroutineStart.LAZY) { query() })

/**
 * A Play Billing client: what the store offers and what the user owns; as InAppBillingRepo it
 * answers with the purchases of each product type and the offers of the subscriptions.
 */
interface BillingClientDelegate : RecolorBillingClient {
  // Product details of the subscription SKUs. A null list is read as empty by the defaults below.
  fun subscriptions(): DeferredEither<Error, ProductDetailsList?>

  // Product details of the SKUs of type; null is treated as no products.
  fun products(type: ProductType): DeferredEither<Error, ProductDetailsList?>

  // Purchase history records of type, or null.
  fun purchaseHistory(type: ProductType): DeferredEither<Error, PurchaseHistoryRecords?>

  fun cancel()

  // The user's current purchases of type, or null.
  fun purchases(type: ProductType): DeferredEither<Error, Purchases?>

  fun launchPurchaseFlow(
    activity: Activity,
    type: ProductType,
    sku: String,
    offerToken: String,
    listener: PurchaseListener?
  ): DeferredEither<Error, Unit>

  // The shared connection result that the store calls depend on.
  fun connect(): DeferredEither<Error, Unit>

  // Ignores the query. Lists the current subscription purchases, each converted by
  // purchaseToSubscription, with an absent list giving an empty one.
  override fun subscriptions(query: BillingQuery): DeferredEither<BillingError, List<GooglePlayPurchase>> =
    purchases(Subscription).asBilling { it.orEmpty().map(::purchaseToSubscription) }

  // As subscriptions, for in-app purchases.
  override fun inAppPurchases(query: BillingQuery): DeferredEither<BillingError, List<GooglePlayPurchase>> =
    purchases(InApp).asBilling { it.orEmpty().map(::purchaseToSubscription) }

  /** Buys through the purchase flow; a subscription with the first offer its product details give. */
  override fun purchase(activity: Activity, type: ProductType, sku: String, pictureId: String?): Deferred<Either<BillingError, Unit>> =
    purchaseOffer(activity, type, sku, "")

  /**
   * Buys through the purchase flow; a subscription with the offer of [offerToken], or, when that is
   * empty, the first offer its product details give (unavailable without them).
   */
  fun purchaseOffer(activity: Activity, type: ProductType, sku: String, offerToken: String): Deferred<Either<BillingError, Unit>> =
    if (type != Subscription || offerToken.isNotEmpty()) launchPurchaseFlow(activity, type, sku, offerToken, null).asBilling { }
    else DeferredEither(CoroutineScope(Dispatchers.Main).async {
      // Trace: for MONTHLY with an empty token, the first offer of the product whose id is MONTHLY
      // supplies the token. A missing product, or one with no offers, gives ItemUnavailable. A
      // failed details query gives its mapped error.
      when (val products = subscriptions().await()) {
        is Left -> Left(products.value.billingError)
        is Right -> products.value.orEmpty().firstOrNull { it.productId == sku }?.subscriptionOfferDetails?.firstOrNull()
          ?.let { launchPurchaseFlow(activity, type, sku, it.offerToken, null).asBilling { }.await() } ?: Left(ItemUnavailable)
      }
    })

  // Ignores the query. Each subscription product expands into one SubscriptionProduct per offer.
  override fun subscriptionProducts(query: BillingQuery): DeferredEither<BillingError, List<SubscriptionProduct>> =
    subscriptions().asBilling { products -> products.orEmpty().flatMap { it.toSubscriptionProducts() } }
}

/**
 * Awaits the source in a new coroutine on the Default dispatcher, started at once. Left goes
 * through billingError and Right through f.
 */
private inline fun <T, R> DeferredEither<Error, T>.asBilling(crossinline f: (T) -> R): DeferredEither<BillingError, R> =
  DeferredEither(CoroutineScope(Dispatchers.Default).async {
    when (val result = await()) {
      is Left -> Left(result.value.billingError)
      is Right -> Right(f(result.value))
    }
  })

/** One product per offer of the subscription, priced by its last (recurring) phase. */
private fun ProductDetails.toSubscriptionProducts(): List<SubscriptionProduct> =
  subscriptionOfferDetails.orEmpty().map { offer ->
    val phase = offer.pricingPhases.pricingPhaseList.last()
    // Trace: phases [free P1W, 1 cycle] then [paid P1M] give the P1M phase's price and currency,
    // and 7 free days. Free P3D with 2 cycles gives 6. A cycle count of 0 counts as 1.
    SubscriptionProduct(
      productId,
      phase.priceCurrencyCode,
      phase.formattedPrice,
      offer.pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros == 0L }?.freeDays() ?: 0,
      offerToken = offer.offerToken,
      offerTags = offer.offerTags
    )
  }

/** A free phase's days: its ISO-8601 billing period (P3D, P1W, P1M...) times its cycles. */
private fun ProductDetails.PricingPhase.freeDays(): Int =
  java.time.Period.parse(billingPeriod).let { it.years * 365 + it.months * 30 + it.days } * maxOf(1, billingCycleCount)
