/*
 * Wraps a Play Billing client behind BillingClientDelegate by forwarding each call to a delegate
 * that is created asynchronously. Construction builds a probe client with a no-op purchase
 * listener, connects it, checks one feature, records the outcome in productDetailsSupported, and
 * then creates the delegate. Until that finishes, subscriptions, launchPurchaseFlow and connect
 * return a NotConfigured error, products, purchaseHistory and purchases return empty lists, and
 * cancel does nothing.
 */
package com.rensazo.recolor.data.subscriptions

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.fromEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.data.analytics.AnalyticsLogger as Logger
import com.rensazo.recolor.domain.purchases.PurchaseInteractor
import com.rensazo.recolor.domain.subscriptions.GooglePlayPurchase
import com.rensazo.recolor.domain.subscriptions.ProductType
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.CompletableDeferred

internal class BillingClientWrapper constructor(
  val context: Context,
  val logger: Logger,
  private val purchaseInteractor: PurchaseInteractor
) : BillingClientDelegate {

  /**
   * Written only inside the map callback of initBillingClient, so it stays null until the probe
   * connection and feature check have produced a result.
   */
  private var delegate: BillingClientDelegate? = null
  /**
   * Set as a side effect of the probe: null before it runs, then true only when the feature check
   * returned OK.
   */
  var productDetailsSupported: Boolean? = null
    private set

  init {
    // Starting the probe here means every forwarding method can be called before the delegate
    // exists, which is why each one has a fallback.
    initBillingClient()
  }

  /**
   * The default listener ignores purchase updates because the client built here is only used for
   * probing.
   */
  private fun buildBillingClient(
    listener: PurchasesUpdatedListener = PurchasesUpdatedListener { _, _ -> }
  ): BillingClient {
    return BillingClient.newBuilder(context)
      .setListener(listener)
      .enablePendingPurchases()
      .build()
  }

  /**
   * Bridges the callback API to a deferred; complete on an already-completed deferred has no
   * effect, so a disconnect arriving after the setup result does not replace it.
   */
  private class BillingSetupListener(
    private val deferred: CompletableDeferred<Either<Error, Unit>>
  ) : BillingClientStateListener {
    override fun onBillingSetupFinished(responseCode: BillingResult) {
      deferred.complete(toResult(responseCode.responseCode))
    }

    override fun onBillingServiceDisconnected() {
      deferred.complete(Either.Left(Error.ServiceDisconnected))
    }
  }

  private fun startConnection(
    client: BillingClient,
  ) : DeferredEither<Error, Unit> {
    // Returns at once; the result arrives later, when setup finishes or the service disconnects.
    val completable = CompletableDeferred<Either<Error, Unit>>()
    client.startConnection(BillingSetupListener(completable))
    return DeferredEither(completable)
  }

  private fun initBillingClient() {
    // Picks the implementation once it is known whether product details are supported.
    isProductDetailsSupported().map { productDetailsSupported ->
      delegate = if (productDetailsSupported) {
        createBillingClientImpl(
          context = context,
          logger = logger,
          purchaseInteractor = purchaseInteractor,
          isUserSignedIn = currentUser()::get,
          contains = provideProductTypes()::getValue
        )
      } else {
        createBillingClientImpl(
          context = context,
          logger = logger,
          purchaseInteractor = purchaseInteractor,
          isUserSignedIn = currentUser()::get,
          contains = provideProductTypes()::getValue
        )
      }
    }
  }

  private fun isProductDetailsSupported(): DeferredEither<Error, Boolean> = DeferredEither {
    buildBillingClient().run {
      // The connection is awaited before isFeatureSupported is called, because Play Billing
      // feature checks need a ready connection.
      this@BillingClientWrapper.startConnection(this).bind().let {
        val productDetailsResult = isFeatureSupported("fff").responseCode

        // A result of OK gives true, and any other response code, such as FEATURE_NOT_SUPPORTED,
        // gives false.
        productDetailsSupported = productDetailsResult == BillingClient.BillingResponseCode.OK

        pure(productDetailsResult == BillingClient.BillingResponseCode.OK)
      }
    }
  }

  override fun subscriptions(): DeferredEither<Error, ProductDetailsList?> {
    // With no delegate, subscriptions and the two calls below that need a live client report
    // NotConfigured, while plain list queries fall back to empty results.
    return delegate?.subscriptions() ?: Either.Left(Error.NotConfigured).fromEither()
  }

  override fun products(type: ProductType): DeferredEither<Error, ProductDetailsList?> {
    // An empty list lets callers show no products instead of handling an error while setup is
    // pending.
    return delegate?.products(type) ?: DeferredEither.right(emptyList())
  }

  override fun purchaseHistory(type: ProductType): DeferredEither<Error, PurchaseHistoryRecords?> {
    return delegate?.purchaseHistory(type) ?: DeferredEither.right(emptyList<GooglePlayPurchase>())
  }

  override fun cancel() {
    // Silently does nothing when the delegate has not been created yet.
    delegate?.cancel()
  }

  override fun purchases(type: ProductType): DeferredEither<Error, Purchases?> {
    return delegate?.purchases(type) ?: DeferredEither.right(emptyList())
  }

  override fun launchPurchaseFlow(
    activity: Activity,
    type: ProductType,
    sku: String,
    offerToken: String,
    listener: PurchaseListener?
  ): DeferredEither<Error, Unit> {
    return delegate?.launchPurchaseFlow(activity, type, sku, offerToken, listener) ?:
      Either.Left(Error.NotConfigured).fromEither()
  }

  override fun connect(): DeferredEither<Error, Unit> {
    return delegate?.connect() ?: Either.Left(Error.NotConfigured).fromEither()
  }
}
