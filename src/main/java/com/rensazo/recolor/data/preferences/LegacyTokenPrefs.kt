/*
 * Store for old credit and unlock keys, which passes its SharedPreferences to Prefs.
 */
package com.rensazo.recolor.data.preferences

import android.content.SharedPreferences

class LegacyTokenPrefs(prefs: SharedPreferences): Prefs<LegacyTokenPrefs>(prefs)
