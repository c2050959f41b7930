package com.rensazo.recolor.data

import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo

/**
 * Internal constructor keeps creation inside this module.
 */
class ExtendedApiContext internal constructor(
  internal val apiContext: ApiContext,
  internal val authInteractor: AuthInteractor,
  internal val billingRepo: InAppBillingRepo,
  internal val remoteConfigRepo: RemoteConfigRepo
)
