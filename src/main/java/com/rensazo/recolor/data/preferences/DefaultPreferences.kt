package com.rensazo.recolor.data.preferences

import android.content.Context

/** The store of type [P] for this context: [prefs] under the name the notification jobs read it by. */
inline fun <reified P : Prefs<P>> Context.defaultPreferences(): P = prefs()
