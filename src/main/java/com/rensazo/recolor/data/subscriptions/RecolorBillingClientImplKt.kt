/*
 * Adapts the Play Billing client's callback-based connection and query calls into DeferredEither
 * results, and maps billing purchases into the domain GooglePlayPurchase. Each query builds its
 * parameters from a ProductType and passes a listener holding a fresh CompletableDeferred to the
 * async call. It then awaits that deferred, so the outcome is either a Left made from the response
 * code or a Right carrying the data. The public top-level functions only forward to private
 * extensions, which keeps billing types behind plain function calls.
 */
package com.rensazo.recolor.data.subscriptions

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.rensazo.recolor.domain.subscriptions.GooglePlayPurchase
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.CompletableDeferred
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.subscriptions.InApp
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.data.analytics.AnalyticsLogger as Logger
import com.rensazo.recolor.domain.subscriptions.ProductType
import com.rensazo.recolor.domain.purchases.PurchaseInteractor
import com.rensazo.recolor.data.subscriptions.Error.ServiceDisconnected
import com.rensazo.recolor.domain.subscriptions.Subscription

/**
 * Hands the arguments unchanged and in the same order to RecolorBillingClientImpl, and exposes it
 * only through the BillingClientDelegate type.
 */
fun createBillingClientImpl(
  context: Context,
  logger: Logger,
  purchaseInteractor: PurchaseInteractor,
  isUserSignedIn: () -> Boolean,
  contains: (ProductType) -> List<String>
): BillingClientDelegate = RecolorBillingClientImpl(
  context,
  logger,
  purchaseInteractor,
  isUserSignedIn,
  contains
)

fun connectBillingClient(billingClient: BillingClient) = billingClient.startConnection()

fun refreshProducts(billingClient: BillingClient, type: ProductType, productIds: List<String>) = billingClient.deferProductRefresh(type, productIds)

fun refreshPurchaseHistory(billingClient: BillingClient, type: ProductType) = billingClient.deferPurchaseHistoryRefresh(type)

fun refreshPurchases(billingClient: BillingClient, type: ProductType) = billingClient.deferPurchaseRefresh(type)

fun purchaseToSubscription(purchase: Purchase) = purchase.mapPurchase()

fun purchaseHistoryRecordToSubscription(purchaseHistory: PurchaseHistoryRecord) = purchaseHistory.mapPurchaseHistoryRecord()

fun productTypeName(type: ProductType) = type.toProductTypeString()

/**
 * The CompletableDeferred is created and startConnection is called right away inside apply, not
 * inside a deferred block. The connection attempt therefore begins as soon as this function runs.
 */
private fun BillingClient.startConnection() =
  DeferredEither(
    CompletableDeferred<Either<*, Unit>>().apply {
      startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(responseCode: BillingResult) {
          complete(responseCode.responseCode.toResult())
        }

        // A lost connection ends the connection attempt with an error.
        override fun onBillingServiceDisconnected() {
          // If setup has already finished, this complete call has no effect, because a
          // CompletableDeferred keeps its first value. A later disconnect is therefore not
          // reported through this result.
          complete(Left(ServiceDisconnected))
        }
      })
    }
  )

private fun BillingClient.deferProductRefresh(type: ProductType, productIds: List<String>) =
  DeferredEither.defer {
    val deferred = CompletableDeferred<Either<*, List<ProductDetails>>>()

    // Builds one product entry per ID, all with the same type string. An empty ID list produces an
    // empty product list in the params.
    val products = productIds.map { productId ->
      QueryProductDetailsParams.Product.newBuilder()
        .setProductId(productId)
        .setProductType(type.toProductTypeString())
        .build()
    }

    val params = QueryProductDetailsParams.newBuilder()
      .setProductList(products)
      .build()

    queryProductDetailsAsync(params, ProductDetailsListener(deferred))

    // Suspends until ProductDetailsListener completes the deferred, so the value of the block is
    // that listener's Either.
    deferred.await()
  }

private fun BillingClient.deferPurchaseHistoryRefresh(type: ProductType) =
    DeferredEither.defer {
      val deferred = CompletableDeferred<Either<*, List<GooglePlayPurchase>>>()

      val params = QueryPurchaseHistoryParams.newBuilder()
          .setProductType(type.toProductTypeString())
          .build()

      queryPurchaseHistoryAsync(params, PurchaseHistoryListener(deferred))

      deferred.await()
    }

private fun BillingClient.deferPurchaseRefresh(type: ProductType) =
    DeferredEither.defer {
      val deferred = CompletableDeferred<Either<*, List<Purchase>>>()

      val params = QueryPurchasesParams.newBuilder()
          .setProductType(type.toProductTypeString())
          .build()

      queryPurchasesAsync(params, PurchasesListener(deferred))

      deferred.await()
    }

/**
 * Produces the product-type strings that the Play Billing params builders expect, the same values
 * as BillingClient.ProductType.SUBS and INAPP.
 */
private fun ProductType.toProductTypeString() =
    when (this) {
      Subscription -> "subs"
      InApp -> "inapp"
    }

/**
 * Purchase and PurchaseHistoryRecord are mapped field for field into the same GooglePlayPurchase,
 * so current purchases and history records look alike to callers.
 */
private fun Purchase.mapPurchase() =
    GooglePlayPurchase(
        products,
        purchaseToken,
        purchaseTime,
        signature
    )

private fun PurchaseHistoryRecord.mapPurchaseHistoryRecord() =
    GooglePlayPurchase(
        products,
        purchaseToken,
        purchaseTime,
        signature
    )
