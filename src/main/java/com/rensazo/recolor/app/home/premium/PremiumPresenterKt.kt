/*
 * Exposes a factory that defers building a PremiumPresenter until a RetentionContext is supplied
 * to the Reader. The presenter takes PremiumIntent values, emits PremiumState and navigates with
 * PremiumNav, with every dependency read from the context.
 */
@file:JvmName("PremiumPresenterKt")

package com.rensazo.recolor.app.home.premium

import com.rensazo.recolor.app.retention.RetentionContext
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

private val AD_LOADING_THRESHOLD_MILLIS = 500L

// Builds the presenter from the repositories held by the retention context
fun getPremiumPresenter(
  premiumUnlockType: PremiumUnlockType
): Reader<RetentionContext, Presenter<PremiumIntent, PremiumState, PremiumNav>> =
  reading {
    PremiumPresenter(
      premiumUnlockType,
      advertiser,
      giftRepo,
      tokenRepo,
      unlockRepo,
      remoteConfigRepo,
      logger,
      inAppBillingRepo,
      featureRepo
    )
  }
