/*
 * Gives typed access to a SharedPreferences store. Each Pref supplies a key, and its value type
 * picks the matching get or set overload. The self-type P stops a Pref meant for one store from
 * being used on another. Reads go straight to the store, while every write runs through edit.
 */
package com.rensazo.recolor.data.preferences

import android.content.SharedPreferences
import com.rensazo.recolor.data.util.serialization.fromBase64
import java.io.Serializable

sealed class Prefs<P: Prefs<P>>(private val preferences: SharedPreferences) {

  /**
   * A missing key returns the default, Int.MIN_VALUE unless one is given, so a stored MIN_VALUE
   * can only be told apart from a missing key by using contains.
   */
  operator fun get(pref: Pref<P, Int>, default: Int = Int.MIN_VALUE): Int =
    preferences.getInt(pref.key, default)

  operator fun get(pref: Pref<P, Boolean>, default: Boolean = false): Boolean =
    preferences.getBoolean(pref.key, default)

  operator fun get(pref: Pref<P, Long>, default: Long = Long.MIN_VALUE): Long =
    preferences.getLong(pref.key, default)

  operator fun get(pref: Pref<P, String>): String? = preferences.getString(pref.key, null)

  operator fun get(pref: Pref<P, String>, default: String): String =
    preferences.getString(pref.key, default)

  // Shares its JVM parameter list with the String getter; only the return type tells them apart
  operator fun get(pref: Pref<P, Set<String>>): MutableSet<String>? =
    preferences.getStringSet(pref.key, null)

  operator fun get(pref: Pref<P, Set<String>>, default: Set<String>): Set<String> =
    preferences.getStringSet(pref.key, default)

  /**
   * Reads the key as a string and decodes it with fromBase64; a missing key gives null rather than
   * an error.
   */
  operator fun <S: Serializable> get(pref: Pref<P, S>): S? =
    preferences.getString(pref.key, null)?.fromBase64()

  operator fun <S: Serializable> get(pref: Pref<P, S>, default: S): S =
    get(pref) ?: default

  operator fun set(pref: Pref<P, Int>, value: Int) = edit { set(pref, value) }

  operator fun set(pref: Pref<P, Boolean>, value: Boolean) = edit { set(pref, value) }

  operator fun set(pref: Pref<P, Long>, value: Long) = edit { set(pref, value) }

  operator fun set(pref: Pref<P, String>, value: String) = edit { set(pref, value) }

  operator fun set(pref: Pref<P, Set<String>>, value: Set<String>) = edit { set(pref, value) }

  operator fun <S: Serializable> set(pref: Pref<P, S>, value: S) = edit { set(pref, value) }

  operator fun minusAssign(pref: Pref<P, *>) = remove(pref)

  fun remove(pref: Pref<P, *>) = edit { remove(pref) }

  operator fun contains(pref: Pref<P, *>) = preferences.contains(pref.key)

  fun edit(f: Editor<P>.() -> Unit) {
    // The inner apply runs f on an Editor wrapping the platform editor, so all of f's changes go
    // out together in one asynchronous apply().
    preferences.edit().apply { Editor<P>(this).f() }.apply()
  }

  fun all(): Map<String, *> = preferences.all
}
