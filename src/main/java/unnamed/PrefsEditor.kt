/*
 * Wraps a SharedPreferences editor so values are written under the string that pref.key() returns
 * instead of a raw key. Every call only stages a change in the wrapped editor; committing is left
 * to whoever owns that editor.
 */
package unnamed

import android.content.SharedPreferences
import com.rensazo.recolor.data.prefs.Pref

typealias PrefKey = Pref<*>

/**
 * Writes Prefs keys into one SharedPreferences.Editor (Prefs.edit and the put helpers).
 */
class PrefsEditor(private val editor: SharedPreferences.Editor) {
  fun putInt(pref: PrefKey, value: Int) { editor.putInt(pref.key(), value) }

  fun putLong(pref: PrefKey, value: Long) { editor.putLong(pref.key(), value) }

  fun putString(pref: PrefKey, value: String) { editor.putString(pref.key(), value) }

  fun putBoolean(pref: PrefKey, value: Boolean) { editor.putBoolean(pref.key(), value) }

  fun remove(pref: PrefKey) { editor.remove(pref.key()) }
}
