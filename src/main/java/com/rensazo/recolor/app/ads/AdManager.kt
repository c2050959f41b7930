/*
 * Keeps the most recent interstitial load as a Deferred, so a screen can preload early and ask
 * later whether the ad loaded. Rewarded ads are built only on demand.
 */
package com.rensazo.recolor.app.ads

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import unnamed.AdvertiserInteractor
import unnamed.InterstitialAds
import unnamed.RewardedAdvertiserInteractor

/**
 * The host activity's interstitials as the screens reach them (AdProvider.adManager()): the tab roots
 * preload one and pass whether it loaded on to their paywall check.
 */
class AdManager(
  private val interstitialAds: InterstitialAds,
  private val rewardedAds: () -> RewardedAdvertiserInteractor
) {
  /** The rewarded ads finalize unlocks an effect with (a fresh ad for each screen). */
  fun finalizeAds(): AdvertiserInteractor = AdvertiserInteractor(rewardedAds())

  /**
   * Starts out already completed with false, so isLoaded before any preload answers false at once
   * instead of waiting.
   */
  private var load: Deferred<Right<Boolean>> = CompletableDeferred(Right(false))

  fun interstitials(): AdManager = this

  fun preload() {
    // Replaces the previous load, so isLoaded after this call waits on the new load only.
    load = interstitialAds.loadAdAsync()
  }

  /** Answers once the last preload ends. */
  fun isLoaded(): DeferredEither<Nothing, Boolean> = DeferredEither(load)

  fun show() = interstitialAds.showAdAsync()
}
