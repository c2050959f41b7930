package com.rensazo.recolor.data.restrictions

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.restrictions.user.Restrictions
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
// the Subscription the Retrofit builder converts (SubscriptionConverter: the query is left out when not subscribed);
// data/restrictions' own copy would be sent as its toString
import com.rensazo.recolor.data.remoteconfig.Subscription

interface RestrictionsRetrofitService {
  /**
   * Returns the limits for one user; the subscription query is dropped when the user has no
   * subscription.
   */
  @GET("u/{user}/limit")
  @Suppress("unused")
  fun restrictions(
    @Header("Authorization") token: String,
    @Path("user") userId: String,
    @Query("subscription") subscription: Subscription
  ): Deferred<Either<AppError, Restrictions>>
}
