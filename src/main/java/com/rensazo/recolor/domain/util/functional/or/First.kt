/*
 * Or case holding only a first value, also readable as a.
 */
package com.rensazo.recolor.domain.util.functional.or

data class First<out A>(val value: A) : Or<A, Nothing>() {
  val a: A get() = value
}
