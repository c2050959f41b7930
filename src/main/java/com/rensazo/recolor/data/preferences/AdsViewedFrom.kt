/*
 * Long key adsViewedFrom in RetentionPrefs, kept next to the ad counters.
 */
package com.rensazo.recolor.data.preferences

object AdsViewedFrom: Pref<RetentionPrefs, Long>(key = "adsViewedFrom")
