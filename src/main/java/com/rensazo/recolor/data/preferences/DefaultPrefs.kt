/*
 * Store for general keys, which passes its SharedPreferences to Prefs.
 */
package com.rensazo.recolor.data.preferences

import android.content.SharedPreferences

class DefaultPrefs(prefs: SharedPreferences): Prefs<DefaultPrefs>(prefs)
