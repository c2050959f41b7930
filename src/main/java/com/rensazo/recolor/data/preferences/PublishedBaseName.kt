package com.rensazo.recolor.data.preferences

// A published image's baseName
class PublishedBaseName(id: String) : Pref<PublishedBaseNamePrefs, String>(id)
