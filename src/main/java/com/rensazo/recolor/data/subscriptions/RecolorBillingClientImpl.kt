/*
 * Implements BillingClientDelegate over one Play Billing client. The connection result is created
 * once, at construction, and shared. Every product, history and purchase query is flatMapped onto
 * it, so a failed connection fails them all. A purchase flow parks a CompletableDeferred in
 * purchaseFlow. The client's purchases listener completes it, and launchPurchaseFlow awaits it,
 * clears it and reports the result.
 */
package com.rensazo.recolor.data.subscriptions

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.rensazo.recolor.data.analytics.AnalyticsLogger
import com.rensazo.recolor.domain.purchases.PurchaseInteractor
import com.rensazo.recolor.domain.subscriptions.ProductType
import com.rensazo.recolor.domain.subscriptions.Subscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The Play Billing client over product details (createBillingClientImpl): connects once, then asks
 * the store for the products of each type and what the user owns, and launches its purchase flows.
 */
internal class RecolorBillingClientImpl(
  context: Context,
  private val logger: AnalyticsLogger,
  private val purchaseInteractor: PurchaseInteractor,
  private val isUserSignedIn: () -> Boolean,
  private val skusByType: (ProductType) -> List<String>
) : BillingClientDelegate {

  /** The purchase flow under way, ended by the purchases listener with the store's answer. */
  @Volatile
  private var purchaseFlow: CompletableDeferred<Either<Error, Purchases>>? = null

  /**
   * Turns the store's response code into a Left, or into Right with the purchases (an absent list
   * becomes empty). It then completes the pending flow if one is set; updates that arrive with no
   * flow under way are dropped.
   */
  private val client = BillingClient.newBuilder(context)
    .setListener { result, purchases ->
      purchaseFlow?.complete(
        when (val status = result.responseCode.toResult()) {
          is Left -> status
          is Right -> Right(purchases.orEmpty())
        }
      )
    }
    .enablePendingPurchases()
    .build()

  /**
   * Built once, so every caller shares the same connection attempt and its result.
   */
  private val connection = connectBillingClient(client).errors()

  override fun connect(): DeferredEither<Error, Unit> = connection

  override fun subscriptions() = products(Subscription)

  /**
   * The SKUs asked for come from skusByType for the given type.
   */
  override fun products(type: ProductType): DeferredEither<Error, ProductDetailsList?> =
    connection.flatMap { refreshProducts(client, type, skusByType(type)).errors() }

  override fun purchaseHistory(type: ProductType): DeferredEither<Error, PurchaseHistoryRecords?> =
    connection.flatMap { refreshPurchaseHistory(client, type).errors() }

  override fun purchases(type: ProductType): DeferredEither<Error, Purchases?> =
    connection.flatMap { refreshPurchases(client, type).errors() }

  /**
   * Ends the client's store connection.
   */
  override fun cancel() = client.endConnection()

  /**
   * Launches the store's purchase flow for [sku]'s product details and the offer [offerToken] (none
   * for an in-app product); the flow ends with the purchases listener's answer, handed to [listener].
   * A product the store does not list is unavailable (4); a flow the store refuses ends with its code.
   */
  override fun launchPurchaseFlow(
    activity: Activity,
    type: ProductType,
    sku: String,
    offerToken: String,
    listener: PurchaseListener?
  ): DeferredEither<Error, Unit> = DeferredEither(CoroutineScope(Dispatchers.Main).async<Either<Error, Unit>> {
    // A failed details query ends the launch with its error.
    val details = when (val products = products(type).await()) {
      is Left -> return@async products
      is Right -> products.value.orEmpty().firstOrNull { it.productId == sku }
        ?: return@async Left(Error.Response(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE))
    }
    val product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
      .apply { if (offerToken.isNotEmpty()) setOfferToken(offerToken) }
      .build()
    // Set before launching, so the listener has a flow to complete when the store answers.
    val flow = CompletableDeferred<Either<Error, Purchases>>().also { purchaseFlow = it }
    val launched = client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(product)).build())
    // A refused launch ends at once with its code; otherwise waits for the listener's answer.
    val result = when (val status = launched.responseCode.toResult()) {
      is Left -> status
      is Right -> flow.await()
    }
    // Cleared so later listener calls cannot complete this finished flow.
    purchaseFlow = null
    // The listener gets the full purchases result, while the caller gets only success or the
    // error.
    listener?.onPurchasesUpdated(result)
    when (result) {
      is Left -> result
      is Right -> Right(Unit)
    }
  })

  /** The helpers' answers fail only with toResult's errors. */
  @Suppress("UNCHECKED_CAST")
  private fun <T> DeferredEither<*, T>.errors() = this as DeferredEither<Error, T>
}
