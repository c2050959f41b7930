/*
 * Consent store whose consentsKeys lists its three Boolean consent keys, so callers can loop over
 * them together.
 */
package com.rensazo.recolor.data.preferences

import android.content.SharedPreferences

class GdprPrefs(prefs: SharedPreferences): Prefs<GdprPrefs>(prefs) {
  companion object {
    val consentsKeys: Array<Pref<GdprPrefs, Boolean>> = arrayOf(
      PersonalizedAdsConsent,
      NonPersonalizedAdsConsent,
      RevenueConsent
    )
  }
}
