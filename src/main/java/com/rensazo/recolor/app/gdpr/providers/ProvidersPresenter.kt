/*
 * Presents a deferred list of ad providers. On attach it waits for the list, bounded by a timeout,
 * and folds the result into ProvidersState. After that, start forwards each navigation intent to
 * navigate.
 */
package com.rensazo.recolor.app.gdpr.providers

import com.google.ads.consent.AdProvider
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

private class ProvidersPresenter(private val providers : Deferred<Either<AppError, List<AdProvider>>>): 
  Presenter<ProvidersIntent, ProvidersState, ProvidersNav>() {
  
  /**
   * Hands the timed retrieval to state along with a reducer that copies its result into providers,
   * then calls refresh.
   */
  override suspend fun doAttach(input: Input<ProvidersState, ProvidersNav>): Unit =
    with(input) { state(::retrieveProviders) { copy(providers = it) }.refresh() }
  
  // Falls back to an unexpected error when the providers don't arrive in time.
  private fun retrieveProviders(): Deferred<Either<AppError, List<AdProvider>>> =
    providers.withTimeoutOr(PROVIDERS_LIST_TIMEOUT, default = Left(UnexpectedError))
  
  override suspend fun start(input : IntentInput<ProvidersIntent, ProvidersState, ProvidersNav>) {
    // Only ProvidersNav intents are handled; any other intent is consumed and dropped, and the
    // loop ends when the input channel closes.
    input.consumeEach { intent ->
      when (intent) {
        is ProvidersNav -> input.navigate(intent)
      }
    }
  }
  
  /**
   * Starts as Loading until doAttach supplies the providers.
   */
  override var state: ProvidersState = ProvidersState()
}

/**
 * Wait limit given to withTimeoutOr before falling back to UnexpectedError.
 */
private const val PROVIDERS_LIST_TIMEOUT : Long = 5000

fun getProvidersPresenter(providers : Deferred<Either<AppError, List<AdProvider>>>): 
    Presenter<ProvidersIntent, ProvidersState, ProvidersNav> = ProvidersPresenter(providers)
