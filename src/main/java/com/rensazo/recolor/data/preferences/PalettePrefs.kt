/*
 * Store for per-item palette unlock flags, which passes its SharedPreferences to Prefs.
 */
package com.rensazo.recolor.data.preferences

import android.content.SharedPreferences

class PalettePrefs(prefs: SharedPreferences): Prefs<PalettePrefs>(prefs)
