/*
 * Declares two Retrofit GET calls for popup content, one for each channel. Each sends the api key
 * and the subscription and notification flags as headers, and returns a DeferredEither holding
 * either an AppError or one PromotedContent.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.PromotedContent
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

import retrofit2.http.GET
import retrofit2.http.Header

interface PromotedContentRetrofitService {
  @GET("v3/content-popup/primary-channel")
  fun primaryChannel(
    @Header("api_key") apiKey: String,
    @Header("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @Header("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean
  ): DeferredEither<AppError, PromotedContent>

  /**
   * Uses the same headers and result type as primaryChannel; only the path differs.
   */
  @GET("v3/content-popup/secondary-channel")
  fun secondaryChannel(
    @Header("api_key") apiKey: String,
    @Header("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @Header("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean
  ): DeferredEither<AppError, PromotedContent>
}
