/*
 * Int key googleConnected in AnalyticsPrefs; the name and key differ in word order.
 */
package com.rensazo.recolor.data.preferences

object ConnectedGoogle: Pref<AnalyticsPrefs, Int>(key = "googleConnected")
