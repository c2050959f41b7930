package com.rensazo.recolor.data

import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo

/**
 * Internal constructor keeps creation inside this module; the auth interactor's type argument is
 * left open with a star projection.
 */
class ExtendedApiContext internal constructor(
  internal val apiContext: ApiContext,
  internal val authInteractor: AuthInteractor<*>,
  internal val billingRepo: InAppBillingRepo,
  internal val remoteConfigRepo: RemoteConfigRepo
)
