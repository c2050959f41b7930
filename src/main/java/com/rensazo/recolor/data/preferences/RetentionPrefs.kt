/*
 * RetentionPrefs is a Prefs type bound to itself that wraps the given SharedPreferences.
 */
package com.rensazo.recolor.data.preferences

import android.content.SharedPreferences

class RetentionPrefs(prefs: SharedPreferences) : Prefs<RetentionPrefs>(prefs)
