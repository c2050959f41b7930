/*
 * Int key picsShared in AnalyticsPrefs, the overall share count.
 */
package com.rensazo.recolor.data.preferences

object PicturesShared: Pref<AnalyticsPrefs, Int>(key = "picsShared")
