/*
 * Int key picsColored in AnalyticsPrefs, counted apart from freePicsColored.
 */
package com.rensazo.recolor.data.preferences

object PicturesColored: Pref<AnalyticsPrefs, Int>(key = "picsColored")
