/*
 * ScannerPrefs is a Prefs type bound to itself that wraps the given SharedPreferences.
 */
package com.rensazo.recolor.data.preferences

import android.content.SharedPreferences

class ScannerPrefs(prefs: SharedPreferences) : Prefs<ScannerPrefs>(prefs)
