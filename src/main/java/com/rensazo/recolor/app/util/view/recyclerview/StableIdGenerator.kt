package com.rensazo.recolor.app.util.view.recyclerview

/**
 * Yields numbers starting from [Long.MAX_VALUE] - 1 downwards to 0.
 */
fun stableIdGenerator(): Iterator<Long> = iterator {
  var n = Long.MAX_VALUE - 1
  // Post-decrement yields the current value first, so 0 is the last value and the sequence ends
  // before going negative.
  while (n > -1) yield(n--)
}
