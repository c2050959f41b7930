/*
 * Wraps one shared MaxRewardedAd in coroutine Deferred results for loading and for showing. Each
 * call installs its own listener on the ad, replacing whatever listener was there, and clears it
 * once its Deferred completes. Loading retries failed loads with growing waits. Showing loads
 * first if needed, writes ad-start and reward timestamps to prefs, and reports how the ad ended as
 * an AdResult.
 */
package com.rensazo.recolor.app.ads.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.rensazo.recolor.data.prefs.AdPrefKeys
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.RewardPrefKeys
import com.rensazo.recolor.domain.ads.AdResult
import com.rensazo.recolor.domain.ads.RewardedAdvertiser
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.coroutines.CoroutineContexts
import com.rensazo.recolor.domain.util.functional.Either
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class ApplovinRewardedAdvertiser(
  private val rewardedVideo: MaxRewardedAd,
  private val eventPrefs: Prefs<Any?, AppError>
) : RewardedAdvertiser, CoroutineScope {
  /**
   * A SupervisorJob keeps one failing retry coroutine from cancelling the others launched in this
   * scope.
   */
  private val scope = SupervisorJob() + CoroutineContexts.main
  override val coroutineContext: CoroutineContext get() = scope

  /**
   * Doubled before each wait, so the first retry waits 2 seconds. A successful load resets it to 1
   * second.
   */
  private var retryDelay = 1_000L

  /**
   * Only Right(true) is ever completed here. A load that keeps failing keeps retrying, so the
   * Deferred stays pending until some load succeeds.
   */
  override fun loadAdAsync(): Deferred<Either<AppError, Boolean>> {
    val deferred = CompletableDeferred<Either<AppError, Boolean>>()

    with(rewardedVideo) {
      setListener(
          object : MaxRewardedAdListener {
            override fun onAdLoadFailed(
              adUnitId: String,
              errorCode: Int
            ) {
              launch {
                // Retry with a doubling delay, waiting at most 64 seconds.
                retryDelay = (retryDelay * 2).coerceAtMost(64_000L)
                // retryDelay is capped too: waits run 2, 4, 8, 16, 32, 64 seconds, then stay at 64
                // while retryDelay stays at its cap.
                delay(timeMillis = retryDelay.coerceAtMost(64_000L))
                // The retry load is issued on the main dispatcher after the wait.
                withContext(Dispatchers.Main) {
                  this@with.loadAd()
                }
              }
            }

            override fun onAdLoaded(ad: MaxAd) {
              retryDelay = 1_000L
              // Detaching the listener stops later callbacks from this ad reaching an already
              // completed Deferred.
              setListener(null)
              deferred.complete(Either.Right(value = true))
            }

            override fun onAdClicked(ad: MaxAd) {}

            override fun onRewardedVideoStarted(ad: MaxAd) {}

            override fun onUserRewarded(
              ad: MaxAd,
              reward: MaxReward,
            ) {
            }

            override fun onAdDisplayed(ad: MaxAd) {}

            override fun onAdHidden(ad: MaxAd) {}

            override fun onAdDisplayFailed(
              ad: MaxAd,
              errorCode: Int,
            ) {
            }

            override fun onRewardedVideoCompleted(ad: MaxAd) {}
          }
      )

      // An ad that is already loaded completes at once without calling loadAd.
      if (!isReady) {
        loadAd()
      } else {
        setListener(null)
        deferred.complete(Either.Right(value = true))
      }
    }

    return deferred
  }

  override fun showAdAsync(): Deferred<Either<AppError, AdResult>> {
    val deferred = CompletableDeferred<Either<AppError, AdResult>>()

    with(rewardedVideo) {
      setListener(
          object : MaxRewardedAdListener {
            // When showAdAsync had to start a load, the ad is shown as soon as that load finishes.
            override fun onAdLoaded(ad: MaxAd) {
              showAd()
            }

            override fun onRewardedVideoStarted(ad: MaxAd) {
              // lastAdTime is written when the video starts and removed on reward, so it stays set
              // only for a started video that gave no reward.
              eventPrefs
                  .editor
                  .putLong(longKey = AdPrefKeys.lastAdTime, value = System.currentTimeMillis())
                  .ioEither()
            }

            override fun onUserRewarded(
              ad: MaxAd,
              reward: MaxReward
            ) {
              eventPrefs.editor
                  .remove(AdPrefKeys.lastAdTime)
                  .putLong(longKey = RewardPrefKeys.lastRewardTime, value = System.currentTimeMillis())
                  .ioEither()

              setListener(null)
              deferred.complete(Either.Right(AdResult.Rewarded()))
            }

            // Unlike loadAdAsync, a failed load here ends the call with LoadFailed instead of
            // retrying.
            override fun onAdLoadFailed(
              adUnitId: String,
              errorCode: Int
            ) {
              setListener(null)
              deferred.complete(Either.Right(AdResult.LoadFailed))
            }

            override fun onAdClicked(ad: MaxAd) {}

            override fun onAdDisplayed(ad: MaxAd) {}

            // Reached only if no reward came first, because onUserRewarded detaches this listener.
            // Hidden therefore means the ad closed without a reward.
            override fun onAdHidden(ad: MaxAd) {
              setListener(null)
              deferred.complete(Either.Right(AdResult.Hidden))
            }

            override fun onAdDisplayFailed(
              ad: MaxAd,
              errorCode: Int
            ) {
              setListener(null)
              deferred.complete(Either.Right(AdResult.DisplayFailed))
            }

            override fun onRewardedVideoCompleted(ad: MaxAd) {}
          }
      )

      // A ready ad is shown at once; otherwise onAdLoaded shows it after loading.
      if (!isReady) {
        loadAd()
      } else {
        showAd()
      }
    }

    return deferred
  }
}
