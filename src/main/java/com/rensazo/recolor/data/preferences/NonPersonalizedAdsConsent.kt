/*
 * Boolean key nonPersonalizedAds in GdprPrefs, listed in GdprPrefs.consentsKeys.
 */
package com.rensazo.recolor.data.preferences

object NonPersonalizedAdsConsent: Pref<GdprPrefs, Boolean>(key = "nonPersonalizedAds")
