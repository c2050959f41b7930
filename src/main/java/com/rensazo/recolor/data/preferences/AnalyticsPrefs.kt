/*
 * Store for AnalyticsPrefs keys, which passes its SharedPreferences to Prefs.
 */
package com.rensazo.recolor.data.preferences

import android.content.SharedPreferences

class AnalyticsPrefs(prefs: SharedPreferences): Prefs<AnalyticsPrefs>(prefs)
