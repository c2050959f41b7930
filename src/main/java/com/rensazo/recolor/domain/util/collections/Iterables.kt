/*
 * Collects the leading run of elements that are instances of T, stopping at the first one that
 * isn't.
 */
package com.rensazo.recolor.domain.util.collections

private inline fun <reified T> Iterable<*>.takeWhileIsInstance(): List<T> {
  val result = arrayListOf<T>()

  for (item in this) {
    if (item !is T) break
    result.add(item)
  }

  return result
}
