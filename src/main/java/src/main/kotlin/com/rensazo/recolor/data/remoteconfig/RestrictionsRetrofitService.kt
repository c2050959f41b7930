/*
 * Fetches a user's Restrictions from u/{user}/limit. The request carries the subscription as a
 * query parameter alongside the Authorization token.
 */
package com.rensazo.recolor.data.remoteconfig

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import retrofit2.http.Header
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import com.rensazo.recolor.domain.restrictions.user.Restrictions

interface RestrictionsRetrofitService {
  @GET("u/{user}/limit")
  fun restrictions(
    @Header("Authorization") token: String,
    @Path("user") userId: String,
    @Query("subscription") subscription: Subscription
  ): DeferredEither<AppError, Restrictions>
}
