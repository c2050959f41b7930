/*
 * Maps each consent kind to the boolean preference that stores its choice.
 */
package com.rensazo.recolor.data.preferences

import com.rensazo.recolor.domain.gdpr.Consent
import com.rensazo.recolor.domain.gdpr.NonPersonalizedAds
import com.rensazo.recolor.domain.gdpr.PersonalizedAds
import com.rensazo.recolor.domain.gdpr.RevenueReports

/**
 * This when has no else branch, so each new Consent subtype needs a branch here before it
 * compiles.
 */
val Consent.prefsType: Pref<GdprPrefs, Boolean>
  get() = when (this) {
    is PersonalizedAds -> PersonalizedAdsConsent
    is NonPersonalizedAds -> NonPersonalizedAdsConsent
    is RevenueReports -> RevenueConsent
  }
