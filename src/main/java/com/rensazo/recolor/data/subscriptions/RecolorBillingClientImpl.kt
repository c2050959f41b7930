package com.rensazo.recolor.data.subscriptions

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.rensazo.recolor.data.analytics.AnalyticsLogger
import com.rensazo.recolor.domain.purchases.PurchaseInteractor
import com.rensazo.recolor.domain.subscriptions.ProductType
import com.rensazo.recolor.domain.subscriptions.Subscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap

/**
 * The Play Billing client of the product-details generation (createBillingClientImpl): connects
 * once, then asks the store for the products of each type and what the user owns.
 */
internal class RecolorBillingClientImpl(
  context: Context,
  private val logger: AnalyticsLogger,
  private val purchaseInteractor: PurchaseInteractor,
  private val isUserSignedIn: () -> Boolean,
  private val skusByType: (ProductType) -> List<String>
) : BillingClientDelegate {

  private val client = BillingClient.newBuilder(context)
    .setListener { _, _ -> }
    .enablePendingPurchases()
    .build()

  private val connection = connectBillingClient(client).errors()

  override fun connect(): DeferredEither<Error, Unit> = connection

  override fun subscriptions() = products(Subscription)

  override fun products(type: ProductType): DeferredEither<Error, ProductDetailsList?> =
    connection.flatMap { refreshProducts(client, type, skusByType(type)).errors() }

  override fun purchaseHistory(type: ProductType): DeferredEither<Error, PurchaseHistoryRecords?> =
    connection.flatMap { refreshPurchaseHistory(client, type).errors() }

  override fun purchases(type: ProductType): DeferredEither<Error, Purchases?> =
    connection.flatMap { refreshPurchases(client, type).errors() }

  override fun cancel() = client.endConnection()

  /**
   * No billing flow is offered in this build: the store answers "billing unavailable" (3).
   */
  override fun launchPurchaseFlow(
    activity: Activity,
    type: ProductType,
    sku: String,
    offerToken: String,
    listener: PurchaseListener?
  ): DeferredEither<Error, Unit> = DeferredEither.left(Error.Response(3))

  /** The helpers' answers fail only with toResult's errors. */
  @Suppress("UNCHECKED_CAST")
  private fun <T> DeferredEither<*, T>.errors() = this as DeferredEither<Error, T>
}
