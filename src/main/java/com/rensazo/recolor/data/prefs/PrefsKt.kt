package com.rensazo.recolor.data.prefs

import android.content.Context
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.PrefKey
import unnamed.PrefsEditor
import unnamed.Right

/**
 * Each write opens its own editor and applies it alone; several puts made together are not one
 * atomic change.
 */
inline fun Prefs.putInt(pref: PrefKey, value: Int): DeferredEither<Unit> = DeferredEither {
    preferences.edit().apply {
        PrefsEditor(this).putInt(pref, value)
        // apply() commits to memory at once and writes to disk in the background, so the
        // Right(Unit) below reports only that the edit was queued, not that it reached storage.
        apply()
    }
    Right(Unit)
}

inline fun Prefs.putLong(pref: PrefKey, value: Long): DeferredEither<Unit> = DeferredEither {
    preferences.edit().apply {
        PrefsEditor(this).putLong(pref, value)
        apply()
    }
    Right(Unit)
}

inline fun Prefs.putString(pref: PrefKey, value: String): DeferredEither<Unit> = DeferredEither {
    preferences.edit().apply {
        PrefsEditor(this).putString(pref, value)
        apply()
    }
    Right(Unit)
}

inline fun Prefs.putBoolean(pref: PrefKey, value: Boolean): DeferredEither<Unit> = DeferredEither {
    preferences.edit().apply {
        PrefsEditor(this).putBoolean(pref, value)
        apply()
    }
    Right(Unit)
}

inline fun Prefs.remove(pref: PrefKey): DeferredEither<Unit> = DeferredEither {
    preferences.edit().apply {
        PrefsEditor(this).remove(pref)
        apply()
    }
    Right(Unit)
}

/**
 * MODE_PRIVATE keeps the file readable only by this app; calls with the same name share one
 * preferences store.
 */
fun Context.openPrefs(name: String, holder: Any?): Prefs {
    return Prefs(
        preferences = getSharedPreferences(name, Context.MODE_PRIVATE),
        keyHolder = holder
    )
}
