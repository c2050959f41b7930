package com.rensazo.recolor.app.home.old

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.domain.remoteconfig.OfferPopupContent
import unnamed.LoadingState
import unnamed.StateHolder

data class OldHomeState(
  val banners: Lce = LoadingState(),
  val categories: Lce = LoadingState(),
  val areNotificationsEnabled: Boolean = true,
  val hideFreeTrialStripe: Boolean = true,
  val hasUsedTrial: Boolean = false,
  val isActiveOfferOn: Boolean = false,
  val offerPopupContent: OfferPopupContent? = null
) : StateHolder {
  /**
   * Built once on first read from the constructor values; copy() yields a new instance, so the
   * array never goes stale. NONE skips locking, so read it from one thread.
   */
  override val states: Array<Lce> by lazy(LazyThreadSafetyMode.NONE) { arrayOf(banners, categories) }
}
