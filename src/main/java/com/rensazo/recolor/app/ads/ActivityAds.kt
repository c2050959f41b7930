/*
 * Builds the ads one activity hosts from the application's contexts and preferences. A single
 * AdMob rewarded-video instance serves both the retention context and this class's own reload
 * call. An AdManager gets AppLovin interstitials and rewarded ads, tied to the activity's
 * lifecycle scope.
 */
package com.rensazo.recolor.app.ads

import com.applovin.mediation.ads.MaxRewardedAd
import com.rensazo.recolor.app.ads.applovin.ApplovinRewardedAdvertiserInteractor
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.MobileAds
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.ads.admob.AdMobAdvertiser
import com.rensazo.recolor.app.ads.admob.loadAdWithPrefsCheck
import com.rensazo.recolor.app.ads.applovin.ApplovinInterstitialAds

private const val REWARDED_AD_UNIT = "rewarded"
private const val INTERSTITIAL_AD_UNIT = "interstitial"

/**
 * The ads that MainActivity hosts for its screens (AdProvider): an AdMob rewarded video behind the
 * retention context, AppLovin interstitials behind adManager().
 */
class ActivityAds(activity: AppCompatActivity, app: RecolorApplication) {
  private val rewardedVideo = MobileAds.getRewardedVideoAdInstance(activity)
  private val gdprPrefs = app.homeContext.gdprPrefs
  private val advertiser = AdMobAdvertiser(REWARDED_AD_UNIT, rewardedVideo, gdprPrefs)

  /**
   * The same advertiser fills both roles, so the retention context loads and shows through the one
   * rewarded-video instance.
   */
  val retentionContext = app.createRetentionContext(advertiser, advertiser)

  val adManager = AdManager(
    ApplovinInterstitialAds(MaxInterstitialAd(INTERSTITIAL_AD_UNIT, activity), app.retentionMetricsRepo, app.eventPrefs, activity.lifecycleScope)
  ) {
    // A lambda rather than an instance, so every AdManager.finalizeAds call builds a new rewarded
    // interactor over the shared MaxRewardedAd.
    ApplovinRewardedAdvertiserInteractor(MaxRewardedAd.getInstance(REWARDED_AD_UNIT, activity), app.eventPrefs, activity.lifecycleScope)
  }

  /**
   * Loads into the same rewardedVideo instance that the advertiser wraps, with the same ad unit
   * and GDPR preferences.
   */
  fun loadRewardedVideoAd() = rewardedVideo.loadAdWithPrefsCheck(REWARDED_AD_UNIT, gdprPrefs)
}
