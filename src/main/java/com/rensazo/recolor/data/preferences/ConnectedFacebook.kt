/*
 * Int key facebookConnected in AnalyticsPrefs; the name and key differ in word order.
 */
package com.rensazo.recolor.data.preferences

object ConnectedFacebook: Pref<AnalyticsPrefs, Int>(key = "facebookConnected")
