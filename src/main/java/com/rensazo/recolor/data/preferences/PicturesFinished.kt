/*
 * Int key picsFinished in AnalyticsPrefs, a count of finished pictures.
 */
package com.rensazo.recolor.data.preferences

object PicturesFinished: Pref<AnalyticsPrefs, Int>(key = "picsFinished")
