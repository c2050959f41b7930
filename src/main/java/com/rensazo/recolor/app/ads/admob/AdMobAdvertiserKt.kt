/*
 * Loads a rewarded video ad with AdMob network extras built from the stored consent flags.
 */
package com.rensazo.recolor.app.ads.admob

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.rensazo.recolor.data.preferences.GdprPrefs
import com.rensazo.recolor.data.preferences.NonPersonalizedAdsConsent
import com.rensazo.recolor.data.preferences.PersonalizedAdsConsent
import com.rensazo.recolor.util.bundles.bundleOf

private const val GOOGLE_TRUE = "1"
private const val PERSONALIZED_ADS = "pa"
private const val NON_PERSONALIZED_ADS = "npa"

fun RewardedVideoAd.loadAdWithPrefsCheck(adUnitId: String, gdprPrefs: GdprPrefs) {
  // Each true consent flag becomes "1" under its key, and each false flag maps to null and is
  // filtered out. If both flags are false, the bundle is empty; if both are true, it carries pa
  // and npa together.
  val adMobExtras = bundleOf(listOf(
    PERSONALIZED_ADS to gdprPrefs.get(PersonalizedAdsConsent).asGoogleBoolean(),
    NON_PERSONALIZED_ADS to gdprPrefs.get(NonPersonalizedAdsConsent).asGoogleBoolean()
  ).filter { it.second != null }.toTypedArray())

  val request = AdRequest.Builder()
    .addNetworkExtrasBundle(AdMobAdapter::class.java, adMobExtras)
    .build()

  this.loadAd(adUnitId, request)
}


private fun Boolean.asGoogleBoolean(): String? = if (this) GOOGLE_TRUE else null
