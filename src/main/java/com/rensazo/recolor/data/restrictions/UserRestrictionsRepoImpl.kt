/*
 * Requests per-user restrictions from the gallery API, sending the signed-in user's token and id
 * and whether any subscription exists. Both lookups and the service call run inside one
 * DeferredEither binding, so the first error ends the chain and becomes the result.
 * getUserRestrictionsRepo wires the service, auth and billing from an ExtendedApiContext reader.
 */
package com.rensazo.recolor.data.restrictions

import com.rensazo.recolor.data.ExtendedApiContext
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.restrictions.user.Restrictions
import com.rensazo.recolor.domain.restrictions.user.UserRestrictionsRepo
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.reader.reading
import com.rensazo.recolor.domain.util.functional.trans.DeferredEither
import com.rensazo.recolor.domain.util.functional.trans.flatMapLeft
// the Subscription the Retrofit builder converts (SubscriptionConverter: the query is left out when not subscribed);
// data/restrictions' own copy would be sent as its toString
import com.rensazo.recolor.data.remoteconfig.Subscription

private class UserRestrictionsRepoImpl(
  private val restrictionsService: RestrictionsRetrofitService,
  private val authInteractor: AuthInteractor,
  private val inAppBillingRepo: InAppBillingRepo
) : UserRestrictionsRepo {
  override fun restrictions() = DeferredEither.binding<AppError, Restrictions> {
    // A failed currentUser lookup ends the binding and becomes the returned error.
    val (userContext) = authInteractor.currentUser()
    // Billing errors are turned into false, so they count as not subscribed and never fail the
    // request.
    val subscribed = inAppBillingRepo.hasAnySubscription().flatMapLeft { false.pure() }.bind()

    // The service's Either, holding either an error or the restrictions, becomes the result of the
    // binding.
    restrictionsService.restrictions(
      token = userContext.token,
      userId = userContext.userId,
      subscription = Subscription(subscribed)
    ).bind()
  }
}

@Suppress("unused")
fun getUserRestrictionsRepo() = reading<ExtendedApiContext, UserRestrictionsRepo> {
  UserRestrictionsRepoImpl(
    restrictionsService = apiContext.galleryApi.create(RestrictionsRetrofitService::class.java),
    authInteractor = authInteractor,
    inAppBillingRepo = billingRepo
  )
}
