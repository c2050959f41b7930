/*
 * Pairs a pending choice with the previous one; null means unset.
 */
package com.rensazo.recolor.app.scanner.crop

data class Selected<T : Any>(val new: T? = null, val old: T? = null) {
  fun withNew(new: T) = copy(old = new, new = new)
  /**
   * Makes new the old value and clears new.
   */
  fun consolidated() = copy(old = new, new = null)
}
