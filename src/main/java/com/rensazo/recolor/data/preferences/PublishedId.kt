package com.rensazo.recolor.data.preferences

// A published image's Id
class PublishedId(baseName: String) : Pref<PublishedIdPrefs, String>(baseName)
