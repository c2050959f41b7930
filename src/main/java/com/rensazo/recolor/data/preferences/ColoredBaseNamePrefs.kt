/*
 * Store for ColoredBaseName keys, which passes its SharedPreferences to Prefs.
 */
package com.rensazo.recolor.data.preferences

import android.content.SharedPreferences

class ColoredBaseNamePrefs(prefs: SharedPreferences) : Prefs<ColoredBaseNamePrefs>(prefs)
