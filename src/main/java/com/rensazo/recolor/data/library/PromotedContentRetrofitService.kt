package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.PromotedContent
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

import unnamed.my0
import unnamed.py0

/**
 * Fetches the popup content for the primary and secondary channels; unlike the banner calls, the
 * body is not unwrapped from a "data" field.
 */
interface PromotedContentRetrofitService {
  @my0("v3/content-popup/primary-channel")
  fun primaryChannel(
    @py0("api_key") apiKey: String,
    @py0("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @py0("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean
  ): DeferredEither<AppError, PromotedContent>

  @my0("v3/content-popup/secondary-channel")
  fun secondaryChannel(
    @py0("api_key") apiKey: String,
    @py0("X-RECOLOR-MOBILE-SUBSCRIPTION") isSubscribed: Boolean,
    @py0("X-RECOLOR-MOBILE-NOTIFICATION") isNotificationEnabled: Boolean
  ): DeferredEither<AppError, PromotedContent>
}
