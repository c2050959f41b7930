/*
 * Wraps the callback-based billing client in DeferredEither values. Connecting and querying
 * product details, purchases or purchase history each hand a CompletableDeferred to a listener and
 * wait for it to complete with a mapped billing error or the data. Response codes pass through
 * toResult, and helper conversions turn library objects into Product and GooglePlayPurchase
 * values, parsing period strings into day counts and restating prices per month.
 */
package com.rensazo.recolor.data.subscriptions

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.rensazo.recolor.domain.subscriptions.GooglePlayPurchase
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.CompletableDeferred
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import unnamed.BillingClientStateListener
import unnamed.BillingLogger
import unnamed.BillingUnavailable
import unnamed.Either
import unnamed.GenericBillingError
import unnamed.ItemAlreadyOwned
import unnamed.ItemNotOwned
import unnamed.ItemUnavailable
import unnamed.Left
import unnamed.Product
import unnamed.ProductType
import unnamed.PurchaseInteractor
import unnamed.RecolorBillingClient
import unnamed.Right
import unnamed.ServiceDisconnected
import unnamed.ServiceUnavailable
import unnamed.SubscriptionPeriod
import unnamed.SubscriptionType
import unnamed.UserCanceled
import unnamed.createProduct

fun createBillingClient(
  context: Context,
  logger: BillingLogger,
  purchaseInteractor: PurchaseInteractor,
  periodBySku: (String) -> SubscriptionPeriod,
  skusByType: (ProductType) -> List<String>
): RecolorBillingClient =
  RecolorBillingClientImplLegacy(context, logger, purchaseInteractor, periodBySku, skusByType)

/**
 * Only the first callback counts, because complete ignores later calls. A disconnect reported
 * after setup has finished leaves the result unchanged, while a disconnect before setup yields
 * ServiceDisconnected.
 */
internal fun BillingClient.connect(): DeferredEither<Either<*, Unit>> {
  val result = CompletableDeferred<Either<*, Unit>>()

  this.startConnection(object : BillingClientStateListener {
    override fun onBillingSetupFinished(responseCode: BillingResult) {
      result.complete(responseCode.responseCode.toResult())
    }

    override fun onBillingServiceDisconnected() {
      result.complete(Left(ServiceDisconnected))
    }
  })

  return DeferredEither(result)
}

// Each query runs in a deferred coroutine that waits for the billing listener's answer.
internal fun BillingClient.refreshProducts(
  productType: ProductType,
  skuList: List<String>
): DeferredEither<Either<*, List<SkuDetails>>> = DeferredEither.defer {
  val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(productType.stringRep).build()

  val result = CompletableDeferred<Either<*, List<SkuDetails>>>()
  querySkuDetailsAsync(
    params,
    SkuDetailsListener(result)
  )

  // Suspends until SkuDetailsListener completes the deferred; if the library never calls back,
  // this await never returns.
  result.await()
}

internal fun BillingClient.refreshPurchaseHistory(
  productType: ProductType
): DeferredEither<Either<*, List<GooglePlayPurchase>>> = DeferredEither.defer {
  val result = CompletableDeferred<Either<*, List<GooglePlayPurchase>>>()
  queryPurchaseHistoryAsync(productType.stringRep, PurchaseHistoryListener(result))

  result.await()
}

internal fun BillingClient.refreshPurchases(
  productType: ProductType
): DeferredEither<Either<*, List<Purchase>>> = DeferredEither.defer {
  val result = CompletableDeferred<Either<*, List<Purchase>>>()
  queryPurchasesAsync(productType.stringRep, PurchasesListener(result))

  result.await()
}

/**
 * Only code 0 counts as success. Each listed code maps to its named error, and any other value,
 * such as 5 or 6, falls to GenericBillingError.
 */
fun Int.toResult(): Either<*, Unit> = when (this) {
  -1 -> Left(ServiceDisconnected)
  0 -> Right(Unit)
  1 -> Left(UserCanceled)
  2 -> Left(ServiceUnavailable)
  3 -> Left(BillingUnavailable)
  4 -> Left(ItemUnavailable)
  7 -> Left(ItemAlreadyOwned)
  8 -> Left(ItemNotOwned)
  else -> Left(GenericBillingError)
}

/**
 * A period that parsePeriodDays cannot read becomes 0 days. The monthly price string is computed
 * only when the currency code is USD; other currencies pass null.
 */
fun SkuDetails.toProduct(): Product =
  createProduct(
    sku,
    parsePeriodDays(a()) ?: 0,
    priceCurrencyCode,
    price,
    if (priceCurrencyCode == "USD") formatMonthlyPrice() else null,
    ""
  )

internal fun Purchase.toSubscription(): GooglePlayPurchase =
  with(this) {
    GooglePlayPurchase(
      skus,
      purchaseToken,
      purchaseTime,
      signature
    )
  }

internal fun PurchaseHistoryRecord.historyToSubscription(): GooglePlayPurchase =
  with(this) {
    GooglePlayPurchase(
      skus,
      purchaseToken,
      purchaseTime,
      signature
    )
  }

fun SkuDetails.formatMonthlyPrice(): String? {
  // A blank period returns null before any arithmetic.
  if (subscriptionPeriod.isBlank()) {
    return null
  }

  // The value from b() is divided by one million times the number of months in the period. For
  // example, 12,000,000 with P1Y gives 1.0, while any other period, such as P1W, returns null.
  val priceMicros = b().toFloat()

  // Micros per month of the subscription period
  val normalized = when (subscriptionPeriod) {
    "P1M" -> priceMicros / 1_000_000
    "P6M" -> priceMicros / 6_000_000
    "P3M" -> priceMicros / 3_000_000
    "P1Y" -> priceMicros / 12_000_000
    else -> return null
  }

  val currencyFormatter = NumberFormat.getCurrencyInstance(Locale.getDefault())

  // An unknown currency code makes getInstance throw, and the formatter then shows USD without
  // converting the amount. Formatting follows the device's default locale.
  currencyFormatter.currency = try {
    Currency.getInstance(priceCurrencyCode)
  } catch (exception: Exception) {
    Currency.getInstance("USD")
  }

  return currencyFormatter.format(normalized)
}

/**
 * SubscriptionType maps to SUBS and every other product type to INAPP.
 */
private val ProductType.stringRep: String
  get() = when (this) {
    SubscriptionType -> BillingClient.SkuType.SUBS
    else -> BillingClient.SkuType.INAPP
  }

private val dayPattern = Regex("P(\\d+)D")
private val weekPattern = Regex("P(\\d+)W")
private val monthPattern = Regex("P(\\d+)M")
private val yearPattern = Regex("P(\\d+)Y")

/**
 * Patterns are tried in the order day, week, month, year and searched anywhere in the string, so
 * the first match wins. Months count as 30 days and years as 365: P2W gives 14, P3M gives 90, and
 * an unmatched string gives null.
 */
internal fun parsePeriodDays(period: String): Int? = when {
  dayPattern.find(period) != null ->
    dayPattern.find(period)?.destructured?.let { (days) -> days.toIntOrNull() }
  weekPattern.find(period) != null ->
    weekPattern.find(period)?.destructured?.let { (weeks) -> weeks.toIntOrNull()?.let { it * 7 } }
  monthPattern.find(period) != null ->
    monthPattern.find(period)?.destructured?.let { (months) -> months.toIntOrNull()?.let { it * 30 } }
  yearPattern.find(period) != null ->
    yearPattern.find(period)?.destructured?.let { (years) -> years.toIntOrNull()?.let { it * 365 } }
  else -> null
}
