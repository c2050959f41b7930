/*
 * Gives the RewardedVideoAdListener callbacks empty default bodies, so an implementer overrides
 * only the events it handles, as AdMobAdvertiser does.
 */
package com.rensazo.recolor.app.ads.admob

import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener

interface AdMobListener : RewardedVideoAdListener {
  override fun onRewardedVideoAdOpened() {
  }

  override fun onRewardedVideoStarted() {
  }

  override fun onRewardedVideoAdClosed() {
  }

  override fun onRewardedVideoAdLeftApplication() {
  }

  override fun onRewardedVideoAdLoaded() {
  }

  override fun onRewardedVideoCompleted() {
  }

  override fun onRewarded(rewardItem: RewardItem) {
  }

  override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
  }
}
