/*
 * Int key adsViewed in RetentionPrefs, a count of viewed ads.
 */
package com.rensazo.recolor.data.preferences

object AdsViewed: Pref<RetentionPrefs, Int>(key = "adsViewed")
