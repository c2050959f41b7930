/*
 * Wires the billing repo and a Retrofit status service into an interactor whose one call reads the
 * newest store purchase. Only when that purchase lists a product does it post the first product id
 * and the token to the back end.
 */
package com.rensazo.recolor.data.subscriptions

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.subscriptions.GooglePlayPurchase
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult
import com.rensazo.recolor.domain.subscriptions.getLastPurchase
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.ApiRepoContext
import unnamed.SubscriptionInteractor
import unnamed.SubscriptionValidationBody

fun createSubscriptionInteractor(context: ApiRepoContext): SubscriptionInteractor =
  SubscriptionInteractorImpl(
    context.billingRepo,
    context.apiContext.subscriptionApi.create(SubscriptionStatusRetrofitService::class.java)
  )

/**
 * Asks the back end about the store's newest purchase; a billing failure counts as no purchase.
 */
internal class SubscriptionInteractorImpl(
  private val billingRepo: InAppBillingRepo,
  private val service: SubscriptionStatusRetrofitService
) : SubscriptionInteractor {
  // Each call starts a fresh coroutine on the IO dispatcher, in a new scope tied to no lifecycle.
  override fun fetchStatus(): DeferredEither<AppError, SubscriptionStatusResult> =
    DeferredEither(CoroutineScope(Dispatchers.IO).async {
      val purchase = (billingRepo.getLastPurchase().await() as? Right)?.value ?: GooglePlayPurchase.EMPTY
      // Example: skus [a, b] sends only a, and empty skus return EMPTY without any network call.
      if (purchase.skus.isEmpty()) {
        Right(SubscriptionStatusResult.EMPTY)
      } else {
        // Whatever the service's Deferred yields, success or error, is returned unchanged.
        service.getSubscriptionStatus(SubscriptionValidationBody(purchase.skus[0], purchase.purchaseToken)).await()
      }
    })
}
