/*
 * Store for colored item and category keys, which passes its SharedPreferences to Prefs.
 */
package com.rensazo.recolor.data.preferences

import android.content.SharedPreferences

class LibraryPrefs(prefs: SharedPreferences): Prefs<LibraryPrefs>(prefs)
