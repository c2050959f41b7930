/*
 * Long key picsSharedFrom in AnalyticsPrefs, kept next to picsSharedToday.
 */
package com.rensazo.recolor.data.preferences

object PicturesSharedFrom: Pref<AnalyticsPrefs, Long>(key = "picsSharedFrom")
