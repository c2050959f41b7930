/*
 * Waits for the provider list that the controller fetches and copies the result into state once,
 * during initialization. After that, the presenter only forwards navigation intents. The class is
 * private, so other code gets it through getProvidersPresenter.
 */
package com.rensazo.recolor.app.common.gdpr.providers

import com.google.ads.consent.AdProvider
import com.rensazo.recolor.app.common.gdpr.providers.data.ProvidersIntent
import com.rensazo.recolor.app.common.gdpr.providers.data.ProvidersNav
import com.rensazo.recolor.app.common.gdpr.providers.data.ProvidersState
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.coroutines.withTimeoutOr
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.consumeEach

private class ProvidersPresenter(private val providers: Deferred<Either<AppError, List<AdProvider>>>)
  : Presenter<ProvidersIntent, ProvidersState, ProvidersNav>() {
  override var state = ProvidersState()
  override suspend fun Input<ProvidersState, ProvidersNav>.initialize() {
    // Calls retrieveProviders, copies the Either into the current state, and refreshes the UI with
    // that state.
    refresh(state(::retrieveProviders) { copy(it) })
  }

  /**
   * Both a failed consent request and a wait that exceeds PROVIDERS_LIST_TIMEOUT end in the same
   * Left(UnexpectedError).
   */
  private fun retrieveProviders() =
    providers.withTimeoutOr(PROVIDERS_LIST_TIMEOUT, default = Left(UnexpectedError))

  // Only navigation intents are forwarded; the rest are ignored
  override suspend fun IntentInput<ProvidersIntent, ProvidersState, ProvidersNav>.present() =
    consumeEach { intent ->
      if (intent is ProvidersNav) navigate(intent)
    }
}

/**
 * Callers see only the Presenter type and must pass the same deferred the controller completes.
 */
fun getProvidersPresenter(providers: Deferred<Either<AppError, List<AdProvider>>>)
  : Presenter<ProvidersIntent, ProvidersState, ProvidersNav> =
  ProvidersPresenter(providers)

/**
 * The wait limit passed to withTimeoutOr by retrieveProviders.
 */
private const val PROVIDERS_LIST_TIMEOUT = 5_000L
