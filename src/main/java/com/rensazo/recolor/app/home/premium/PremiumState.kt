/*
 * Holds the premium screen's view state: the Lce fields start as Loading and the nullable fields
 * stay null until set. features has no default, so every construction must pass it.
 */
package com.rensazo.recolor.app.home.premium

import com.rensazo.recolor.app.ads.state.AdState
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.premium.Feature
import com.rensazo.recolor.domain.subscriptions.BillingError
import unnamed.SubscriptionProduct as GooglePlayItem

data class PremiumState(
  val premium: Lce<AppError, Premium> = Loading(),
  val tokens: Lce<AppError, Long> = Loading(),
  val adState: AdState? = null,
  val playItems: Lce<BillingError, List<GooglePlayItem>> = Loading(),
  val features: List<Feature>,
  val isFreeTrialAvailable: Boolean? = null
)
