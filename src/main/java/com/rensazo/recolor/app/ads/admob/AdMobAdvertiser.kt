/*
 * Shows AdMob rewarded video ads and turns their listener callbacks into one deferred result.
 * showAd first installs a one-shot listener. It then either shows an ad that is already loaded or
 * starts a load whose success shows the ad. The first terminal callback clears the listener and
 * completes the result.
 */
package com.rensazo.recolor.app.ads.admob

import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardItem
import com.rensazo.recolor.data.preferences.GdprPrefs
import com.rensazo.recolor.domain.ads.AdNotShown
import com.rensazo.recolor.domain.ads.AdResult
import com.rensazo.recolor.domain.ads.Advertiser
import com.rensazo.recolor.domain.ads.Reward
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers.Main as UI
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class AdMobAdvertiser(private val adUnitId: String, internal val rewardedVideo: RewardedVideoAd, private val gdprPrefs: GdprPrefs) : Advertiser {
  /**
   * Reads isLoaded on the main dispatcher, so the caller gets the answer as a Deferred.
   */
  override fun canShowAd(): Deferred<Boolean> = GlobalScope.async(UI) {
    rewardedVideo.isLoaded
  }

  override fun showAd(): Deferred<Either<AppError, AdResult>> {
    val result = CompletableDeferred<Either<AppError, AdResult>>()

    rewardedVideo.rewardedVideoAdListener = object : AdMobListener {
      override fun onRewardedVideoAdLoaded() {
        rewardedVideo.show()
      }

      // A close that comes before any reward yields AdNotShown. Once onRewarded has cleared the
      // listener, a later close never reaches this object.
      override fun onRewardedVideoAdClosed() {
        rewardedVideo.rewardedVideoAdListener = null
        result.complete(Right(AdNotShown))
      }

      override fun onRewarded(rewardItem: RewardItem) {
        rewardedVideo.rewardedVideoAdListener = null
        result.complete(Right(Reward(rewardItem.amount.toLong(), rewardItem.type)))
      }

      // A failed load is reported as UnexpectedError, and the error code is dropped.
      override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        rewardedVideo.rewardedVideoAdListener = null
        result.complete(Left(UnexpectedError))
      }
    }

    if (rewardedVideo.isLoaded) {
      rewardedVideo.show()
    } else {
      // The load reports back through onRewardedVideoAdLoaded above, which then shows the ad.
      rewardedVideo.loadAdWithPrefsCheck(adUnitId, gdprPrefs)
    }

    return result
  }
}
