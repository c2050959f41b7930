/*
 * Presents a screen where watching an ad earns credits. It mirrors the repository's current ad
 * gift into WatchAdState, forwards navigation intents, and on a WatchAd intent shows an ad and
 * turns a reward into credits. start hands each attach's intent relay to present, which first
 * refreshes the gift state and then handles intents in arrival order until the relay ends. watchAd
 * runs a delayed loading indicator alongside the ad call. On a Reward it clears the ad state,
 * consumes the gift, adds its credits and logs the credits earned. Every state change goes through
 * modifyState, which sends it to the state actor and renders the result.
 */
package com.rensazo.recolor.app.ads.watch

import com.rensazo.recolor.app.presentation.State
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.app.ads.state.AdFailed
import com.rensazo.recolor.app.ads.state.AdLoading
import com.rensazo.recolor.domain.ads.AdNotShown
import com.rensazo.recolor.domain.ads.Advertiser
import com.rensazo.recolor.domain.ads.Reward
import com.rensazo.recolor.domain.analytics.AdEarnCredits
import com.rensazo.recolor.domain.analytics.CreditsEarningMethod
import com.rensazo.recolor.domain.analytics.CreditsObtained
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.model.AdLimitExceeded
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.retention.Gift
import com.rensazo.recolor.domain.retention.GiftRepo
import com.rensazo.recolor.domain.retention.TokenRepo
import com.rensazo.recolor.domain.util.coroutines.bg
import com.rensazo.recolor.domain.util.coroutines.invoke
import com.rensazo.recolor.domain.util.functional.option.toEither
import com.rensazo.recolor.domain.util.functional.trans.DeferredEither
import com.rensazo.recolor.domain.util.functional.trans.fold

import kotlinx.coroutines.Dispatchers.Main as UI
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class WatchAdPresenter(
        private val advertiser: Advertiser,
        private val tokenRepo: TokenRepo,
        private val giftRepo: GiftRepo,
        private val logger: EventLogger<in Event>
) : Presenter<WatchAdIntent, WatchAdState, WatchAdNav>() {
  override var state = WatchAdState()

  /**
   * Each gift from giftRepo::adGift is reduced into the gift field; a null gift is stored as null.
   */
  private val adState: State<AppError, Gift?, WatchAdState> = state(
      source = giftRepo::adGift,
      reduce = { gift -> copy(gift = gift) }
  )

  /** The framework runs start at every attach, with that attach's relay. */
  override suspend fun start(w: IntentInput<WatchAdIntent, WatchAdState, WatchAdNav>) = w.present()

  suspend fun IntentInput<WatchAdIntent, WatchAdState, WatchAdNav>.present() {
    refresh(adState)

    consumeEach { intent ->
      (intent as? WatchAdNav)?.let { navigate(it) }
      if (intent == WatchAd) {
        watchAd()
      }
    }
  }

  private fun Input<WatchAdState, WatchAdNav>.watchAd() {
    logger.log(AdEarnCredits)

    // The loading state is shown only if the ad has not appeared within 500 ms
    val loadingJob = bg {
      delay(500)
      if (isActive) {
        modifyState { it.copy(ad = AdLoading) }
      }
    }

    DeferredEither.binding<AppError, Unit> {
      val result = advertiser::showAd.bindIn(UI)

      // Cancelling as soon as showAd returns keeps the loading state from appearing after the ad
      // has finished.
      loadingJob.cancel()

      // AdNotShown clears the ad state here; any other non-reward result clears only a loading state.
      if (result !is Reward) {
        modifyState { if (result == AdNotShown || it.adState == AdLoading) it.copy(ad = null) else it }
        return@binding
      }

      modifyState { it.copy(ad = null) }

      // A missing gift becomes AdLimitExceeded, which ends the binding as a failure before
      // anything is consumed or credited.
      val (gift) = giftRepo.adGift().bind().toEither(AdLimitExceeded)

      // The gift is consumed before tokens are added, so a failed consume grants no credits.
      giftRepo.consumeAdGift(gift).bind()
      tokenRepo.incrementTokenBalance(gift.credits).bind()

      logger.log(CreditsObtained(CreditsEarningMethod.Advertisement, gift.credits))
    }.fold(
      onLeft = {
        // A failed ad, an exhausted gift or a failed credit shows the ad error.
        loadingJob.cancel()
        modifyState { it.copy(ad = AdFailed) }
      },
      onRight = {}
    )
  }

  /** Applies [f] to the state through the state actor and renders the result. */
  private fun Input<WatchAdState, WatchAdNav>.modifyState(f: (WatchAdState) -> WatchAdState) {
    // trySend does not suspend, which lets the non-suspending watchAd and its fold callbacks
    // update state.
    stateActor.trySend { f(it).also { s -> render(s) } }
  }
}
