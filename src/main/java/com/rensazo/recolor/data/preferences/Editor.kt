/*
 * Wraps a SharedPreferences.Editor so every write goes through a typed key: each set overload
 * sends the key's value type to the matching put call, and P limits keys to one Prefs store. No
 * method here calls apply or commit, so nothing is saved until the caller does on the wrapped
 * editor.
 */
package com.rensazo.recolor.data.preferences

import android.content.SharedPreferences
import com.rensazo.recolor.data.util.serialization.toBase64
import java.io.Serializable

class Editor<P : Prefs<P>>(private val editor: SharedPreferences.Editor) {
    operator fun set(pref: Pref<P, Int>, value: Int) {
        editor.putInt(pref.key, value)
    }

    operator fun set(pref: Pref<P, Boolean>, value: Boolean) {
        editor.putBoolean(pref.key, value)
    }

    operator fun set(pref: Pref<P, Long>, value: Long) {
        editor.putLong(pref.key, value)
    }

    /**
     * For a Pref of String this overload wins over the Serializable one because String is the more
     * specific type.
     */
    operator fun set(pref: Pref<P, String>, value: String) {
        editor.putString(pref.key, value)
    }

    operator fun set(pref: Pref<P, Set<String>>, value: Set<String>) {
        editor.putStringSet(pref.key, value)
    }

    /**
     * Non-primitive Serializable values are stored as a Base64 string under the key; if that
     * fails, any earlier value stays in place.
     */
    operator fun <S : Serializable> set(pref: Pref<P, S>, value: S) {
        // Nothing is stored when the value can't be serialized
        value.toBase64()?.let { editor.putString(pref.key, it) }
    }

    fun remove(pref: Pref<P, *>) {
        editor.remove(pref.key)
    }

    /**
     * Clears all shared preferences
     */
    fun clear() {
        // On commit, Android applies clear before any puts queued on the same editor, whatever
        // order they were called in.
        editor.clear()
    }

    operator fun minusAssign(pref: Pref<P, *>) {
        remove(pref)
    }
}
