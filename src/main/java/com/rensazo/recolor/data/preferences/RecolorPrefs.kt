/*
 * Binds a SharedPreferences instance as a store that is read only through Pref<RecolorPrefs, *>
 * keys.
 */
package com.rensazo.recolor.data.preferences

import android.content.SharedPreferences

class RecolorPrefs(prefs: SharedPreferences) : Prefs<RecolorPrefs>(prefs)
