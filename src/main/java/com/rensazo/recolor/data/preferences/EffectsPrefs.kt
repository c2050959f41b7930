/*
 * Store for per-item effect unlock flags, which passes its SharedPreferences to Prefs.
 */
package com.rensazo.recolor.data.preferences

import android.content.SharedPreferences

class EffectsPrefs(prefs: SharedPreferences): Prefs<EffectsPrefs>(prefs)
