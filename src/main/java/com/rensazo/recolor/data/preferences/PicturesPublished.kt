/*
 * Int key picsPosted in AnalyticsPrefs; the name says published but the key says posted.
 */
package com.rensazo.recolor.data.preferences

object PicturesPublished: Pref<AnalyticsPrefs, Int>(key = "picsPosted")
