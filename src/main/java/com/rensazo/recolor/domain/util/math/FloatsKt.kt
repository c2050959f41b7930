/*
 * Rounds toward negative infinity via double math, so -1.5 floors to -2.
 */
package com.rensazo.recolor.domain.util.math

fun Float.floor(): Float {
  return Math.floor(toDouble()).toFloat()
}
fun Float.floorToInt(): Int {
  return Math.floor(toDouble()).toFloat().toInt()
}
