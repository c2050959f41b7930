/*
 * Maps each consent option to the Boolean GDPR preference entry that stores it, so callers need
 * not branch on the option type themselves.
 */
@file:JvmName("ConsentStateKt")

package com.rensazo.recolor.app.common.gdpr.consent.data

import com.rensazo.recolor.data.preferences.GdprPrefs
import com.rensazo.recolor.data.preferences.NonPersonalizedAdsConsent
import com.rensazo.recolor.data.preferences.PersonalizedAdsConsent
import com.rensazo.recolor.data.preferences.Pref
import com.rensazo.recolor.data.preferences.RevenueConsent

/**
 * The result depends only on the subtype, never on hasConsent: PersonalizedAds(true) and
 * PersonalizedAds(false) both give PersonalizedAdsConsent. With no else branch, a new
 * ConsentOptions subclass must be mapped here.
 */
val ConsentOptions.prefsType: Pref<GdprPrefs, Boolean>
  get() = when (this) {
    is PersonalizedAds    -> PersonalizedAdsConsent
    is NonPersonalizedAds -> NonPersonalizedAdsConsent
    is RevenueReports     -> RevenueConsent
  }
