/*
 * Int key freePicsColored in AnalyticsPrefs, counted apart from picsColored.
 */
package com.rensazo.recolor.data.preferences

object FreePicturesColored: Pref<AnalyticsPrefs, Int>(key = "freePicsColored")
