/*
 * Formats an Int compactly with a k, m or b suffix.
 */
package com.rensazo.recolor.domain.util.format

import com.rensazo.recolor.domain.util.collections.map.treeMapOf

private val SUFFIXES = treeMapOf(1000 to "k", 1000000 to "m", 1000000000 to "b")

fun Int.shortenNumber(): String {
  // MIN_VALUE can't be negated, so it is raised by one first.
  if (this == Integer.MIN_VALUE) return (Integer.MIN_VALUE + 1).shortenNumber()
  if (this < 0) return "-" + (-this).shortenNumber()
  if (this < 1000) return Integer.toString(this) //deal with easy case

  val entry = SUFFIXES.floorEntry(this)
  val key = entry.key
  val value = entry.value

  // For example, 1550 gives 1550/100=15, shown as 1.5k, while 15500 gives 155, shown as 15k.
  val truncated = this / (key / 10) //the number part of the output times 10
  val hasDecimal = truncated < 100 && truncated / 10.0 != (truncated / 10).toDouble()

  return (if (hasDecimal) (truncated / 10.0).toString() else (truncated / 10).toString()) + value
}
