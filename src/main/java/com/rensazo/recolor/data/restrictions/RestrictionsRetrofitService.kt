package com.rensazo.recolor.data.restrictions

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.restrictions.user.Restrictions
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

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
