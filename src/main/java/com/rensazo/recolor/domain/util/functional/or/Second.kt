/*
 * Or case holding only a second value, also readable as b.
 */
package com.rensazo.recolor.domain.util.functional.or

data class Second<out B>(val value: B) : Or<Nothing, B>() {
  val b: B get() = value
}
