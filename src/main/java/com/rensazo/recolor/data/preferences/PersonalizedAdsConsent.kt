/*
 * Boolean key personalizedAds in GdprPrefs, listed in GdprPrefs.consentsKeys.
 */
package com.rensazo.recolor.data.preferences

object PersonalizedAdsConsent : Pref<GdprPrefs, Boolean>(key = "personalizedAds")
