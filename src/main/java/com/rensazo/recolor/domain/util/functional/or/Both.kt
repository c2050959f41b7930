/*
 * Or case holding both values; a and left alias first, b and right alias second.
 */
package com.rensazo.recolor.domain.util.functional.or

data class Both<out A, out B>(val first: A, val second: B) : Or<A, B>() {
  val a: A get() = first
  val b: B get() = second
  val left: A get() = first
  val right: B get() = second
}
