/*
 * Wraps a rewarded ad so callers can await its outcome. showAdAsync shows a ready ad, or loads one
 * and shows it when loading finishes, and completes with a Reward or an AdError. loadAdAsync
 * preloads an ad and retries failed loads with growing delays. Each call installs its own listener
 * on the shared rewardedVideo, replacing the one set by any earlier call. Display and reward times
 * go into eventPrefs, and ad calls are launched on Dispatchers.Main through scope.
 */
package com.rensazo.recolor.app.ads.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.rensazo.recolor.data.prefs.Prefs
import kotlin.math.min
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.AdError
import com.rensazo.recolor.domain.util.functional.either.Either
import unnamed.LastAdDisplayedKey
import unnamed.LastRewardKey
import unnamed.Reward
import unnamed.RewardedAdvertiserInteractor
import com.rensazo.recolor.domain.util.functional.either.Right

class ApplovinRewardedAdvertiserInteractor(
  private val rewardedVideo: MaxRewardedAd,
  private val eventPrefs: Prefs,
  val scope: CoroutineScope
) :
  RewardedAdvertiserInteractor {
  /**
   * Both outcomes complete with Right, so callers tell a reward from a failure by the value,
   * Reward or AdError, not by the side of the Either.
   */
  override fun showAdAsync(): Deferred<Either<Any, Any>> {
    val result = CompletableDeferred<Either<Any, Any>>()
    rewardedVideo.setListener(object : MaxRewardedAdListener {
      override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        result.complete(Right(AdError))
        // After the listener is detached, the reload below reports to no one; it only leaves an ad
        // ready for the next call.
        rewardedVideo.setListener(null)
        scope.launch(Dispatchers.Main) {
          if (!rewardedVideo.isReady) {
            rewardedVideo.loadAd()
          }
        }
      }

      override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // A display failure, a load failure, a reward or closing the ad completes the result, so
        // the deferred does not stay pending if the user closes the ad without a reward.
        result.complete(Right(AdError))
        rewardedVideo.setListener(null)
        scope.launch(Dispatchers.Main) {
          if (!rewardedVideo.isReady) {
            rewardedVideo.loadAd()
          }
        }
      }

      override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        // The display time is removed when a reward arrives, so LastAdDisplayedKey stays set only
        // after a display that had no reward.
        eventPrefs.edit {
          remove(LastAdDisplayedKey)
          putLong(LastRewardKey, System.currentTimeMillis())
        }
        result.complete(Right(Reward()))
        rewardedVideo.setListener(null)
      }

      override fun onAdDisplayed(ad: MaxAd) {
        eventPrefs.edit {
          putLong(LastAdDisplayedKey, System.currentTimeMillis())
        }
      }

      override fun onAdLoaded(ad: MaxAd) {
        // This listener sees a load only when showAdAsync had to load first, so the ad is shown as
        // soon as it arrives.
        rewardedVideo.showAd(rewardedVideo.activity)
      }

      override fun onAdClicked(ad: MaxAd) {
      }

      override fun onAdHidden(ad: MaxAd) {
        // complete takes effect only the first time, so a hide cannot overwrite a result that is
        // already set.
        result.complete(Right(AdError))
        rewardedVideo.setListener(null)
        scope.launch(Dispatchers.Main) {
          if (!rewardedVideo.isReady) {
            rewardedVideo.loadAd()
          }
        }
      }
    })

    if (rewardedVideo.isReady) {
      rewardedVideo.showAd(rewardedVideo.activity)
    } else {
      scope.launch(Dispatchers.Main) {
        rewardedVideo.loadAd()
      }
    }

    return result
  }

  /**
   * Shared by every loadAdAsync call and reset to 1000 after each successful load, so one load
   * starts from the delay left by earlier failures.
   */
  private var retryDelay = 1000L

  override fun loadAdAsync(): Deferred<Either<Any, Any>> {
    val result = CompletableDeferred<Either<Any, Any>>()

    rewardedVideo.setListener(object : MaxRewardedAdListener {
      // These callbacks do nothing because this listener only tracks loading.
      override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

      override fun onAdHidden(ad: MaxAd) {}

      override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // A failed load never completes result; the deferred stays pending while the retries
        // continue.
        scope.launch(Dispatchers.Default) {
          // Exponential backoff before retrying, capped at 64 seconds
          retryDelay = min(64000L, retryDelay * 2)
          // Delay doubles before the first wait, so retries wait 2s, 4s, 8s, ... and stop growing
          // at 64s; retryDelay itself stays at the cap.
          delay(min(64000L, retryDelay))
          scope.launch(Dispatchers.Main) {
            rewardedVideo.loadAd()
          }
        }
      }

      override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {}

      override fun onAdLoaded(ad: MaxAd) {
        retryDelay = 1000L
        rewardedVideo.setListener(null)
        result.complete(Right(true))
      }

      override fun onAdDisplayed(ad: MaxAd) {}

      override fun onAdClicked(ad: MaxAd) {}
    })

    scope.launch(Dispatchers.Main) {
      // If an ad is already ready, the result completes at once without a new load.
      if (!rewardedVideo.isReady || !isActive) {
        rewardedVideo.loadAd()
      } else {
        rewardedVideo.setListener(null)
        result.complete(Right(true))
      }
    }

    return result
  }

  override fun cancel() {
    // Cancelling the scope's job stops any pending retry or reload coroutines, and later launches
    // in this scope will not run.
    scope.coroutineContext.cancel()

    rewardedVideo.setListener(null)
  }
}
