package com.rensazo.recolor.data.preferences

import android.content.SharedPreferences

// A published image's baseNames
class PublishedBaseNamePrefs(prefs: SharedPreferences) : Prefs<PublishedBaseNamePrefs>(prefs)
