/*
 * Sealed base for typed keys, where P ties each key to one Prefs store and T gives its value type.
 */
package com.rensazo.recolor.data.preferences

sealed class Pref<P: Prefs<P>, T>(val key: String)
