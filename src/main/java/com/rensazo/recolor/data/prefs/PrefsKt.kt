/*
 * Each helper here passes a fresh SharedPreferences editor to PrefsEditor to write or remove one
 * PrefKey entry, applies that edit and returns a DeferredEither yielding Unit. openPrefs builds
 * the Prefs whose preferences these helpers edit, so every write lands in the store it opened.
 */
package com.rensazo.recolor.data.prefs

import android.content.Context
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.PrefKey
import unnamed.PrefsEditor

/**
 * With Nothing as the left type no error value can exist, so callers only ever receive Unit.
 */
inline fun Prefs.putInt(pref: PrefKey, value: Int): DeferredEither<Nothing, Unit> = DeferredEither {
    preferences.edit().apply {
        PrefsEditor(this).putInt(pref, value)
        // apply() commits to memory at once and writes to disk in the background, so the
        // pure(Unit) below reports only that the edit was queued, not that it reached storage.
        apply()
    }
    pure(Unit)
}

inline fun Prefs.putLong(pref: PrefKey, value: Long): DeferredEither<Nothing, Unit> = DeferredEither {
    preferences.edit().apply {
        PrefsEditor(this).putLong(pref, value)
        apply()
    }
    pure(Unit)
}

inline fun Prefs.putString(pref: PrefKey, value: String): DeferredEither<Nothing, Unit> = DeferredEither {
    preferences.edit().apply {
        PrefsEditor(this).putString(pref, value)
        apply()
    }
    pure(Unit)
}

inline fun Prefs.putBoolean(pref: PrefKey, value: Boolean): DeferredEither<Nothing, Unit> = DeferredEither {
    preferences.edit().apply {
        PrefsEditor(this).putBoolean(pref, value)
        apply()
    }
    pure(Unit)
}

inline fun Prefs.remove(pref: PrefKey): DeferredEither<Nothing, Unit> = DeferredEither {
    preferences.edit().apply {
        PrefsEditor(this).remove(pref)
        apply()
    }
    pure(Unit)
}

/**
 * Opening the same name again in one process returns the same shared SharedPreferences instance,
 * and MODE_PRIVATE keeps its file to this app.
 */
fun Context.openPrefs(name: String, holder: Any?): Prefs {
    return Prefs(
        preferences = getSharedPreferences(name, Context.MODE_PRIVATE),
        extra = holder
    )
}
