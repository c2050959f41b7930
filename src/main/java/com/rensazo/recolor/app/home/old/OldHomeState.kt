/*
 * Holds the old home screen's data: banners and categories, each starting in LoadingState, plus
 * flags and optional offer popup content.
 */
package com.rensazo.recolor.app.home.old

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.domain.remoteconfig.OfferPopupContent
import com.rensazo.recolor.app.presentation.Loading as LoadingState
import com.rensazo.recolor.app.presentation.LceProduct as StateHolder
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Banner
import com.rensazo.recolor.domain.model.Category

data class OldHomeState(
  val banners: Lce<AppError, List<Banner>> = LoadingState(),
  val categories: Lce<AppError, List<Category>> = LoadingState(),
  val areNotificationsEnabled: Boolean = true,
  val hideFreeTrialStripe: Boolean = true,
  val hasUsedTrial: Boolean = false,
  val isActiveOfferOn: Boolean = false,
  val offerPopupContent: OfferPopupContent? = null
) : StateHolder<AppError> {
  /**
   * Lists only banners and categories; it is built once on first read, without locking, and each
   * copy() rebuilds it from its own values.
   */
  override val states: Array<out Lce<AppError, *>> by lazy(LazyThreadSafetyMode.NONE) { arrayOf(banners, categories) }
}
