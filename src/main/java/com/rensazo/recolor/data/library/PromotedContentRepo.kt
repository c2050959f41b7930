/*
 * Interface for the library's promoted and permanent content popups and the user's history with
 * them. Every call is deferred and fails with AppError. Content is invalidated by integer id.
 * Offer popups are tracked per tag through invalidate, show and reset calls. Setting the throttle
 * timestamp pairs with shouldThrottlePopup.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.PromotedContent
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * The content popups of the library API (promoted and permanent content, offer popups) and what
 * the user has already dismissed or been shown; null content means nothing to show.
 */
interface PromotedContentRepo {
  fun getPromotedContent(): DeferredEither<AppError, PromotedContent?>

  fun getPermanentContent(): DeferredEither<AppError, PromotedContent?>

  fun invalidatePermanentContent(id: Int): DeferredEither<AppError, Unit>

  fun invalidatePromotedContent(id: Int): DeferredEither<AppError, Unit>

  fun setPopupThrottleTimestamp(): DeferredEither<AppError, Unit>

  fun shouldThrottlePopup(): DeferredEither<AppError, Boolean>

  fun invalidateOfferPopup(offerTag: String): DeferredEither<AppError, Unit>

  fun showOfferPopup(offerTag: String): DeferredEither<AppError, Boolean>

  fun resetShowOfferPopup(offerTag: String): DeferredEither<AppError, Unit>
}
