package com.rensazo.recolor.data.preferences

import android.content.SharedPreferences

// All published image's ids
class PublishedIdPrefs(prefs: SharedPreferences) : Prefs<PublishedIdPrefs>(prefs)
