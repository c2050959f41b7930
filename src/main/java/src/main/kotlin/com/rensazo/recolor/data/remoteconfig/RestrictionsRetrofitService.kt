package com.rensazo.recolor.data.remoteconfig

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.Header
import unnamed.HttpGet
import unnamed.Path
import unnamed.Query
import unnamed.Restrictions

/**
 * Limits depend on both the user and the subscription, which is sent as a query parameter.
 */
interface RestrictionsRetrofitService {
  @HttpGet("u/{user}/limit")
  fun restrictions(
    @Header("Authorization") token: String,
    @Path("user") userId: String,
    @Query("subscription") subscription: Subscription
  ): DeferredEither<AppError, Restrictions>
}
