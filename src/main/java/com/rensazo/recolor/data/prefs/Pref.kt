/*
 * A typed preference key that holds only its name.
 */
package com.rensazo.recolor.data.prefs

/**
 * A key of a Prefs store; T is the type of the value kept under it.
 */
open class Pref<T>(private val name: String) {
  fun key(): String = name
}
