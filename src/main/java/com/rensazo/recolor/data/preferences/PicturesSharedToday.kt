/*
 * Int key picsSharedToday in AnalyticsPrefs, the per-day share count.
 */
package com.rensazo.recolor.data.preferences

object PicturesSharedToday: Pref<AnalyticsPrefs, Int>(key = "picsSharedToday")
