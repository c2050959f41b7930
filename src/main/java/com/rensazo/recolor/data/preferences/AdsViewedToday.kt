/*
 * Int key adsViewedToday in RetentionPrefs, the per-day ad count.
 */
package com.rensazo.recolor.data.preferences

object AdsViewedToday: Pref<RetentionPrefs, Int>(key = "adsViewedToday")
