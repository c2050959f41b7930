/*
 * Inline helpers that run a block, print the stack trace of any caught Exception, then swallow it,
 * rethrow it or return null.
 */
package com.rensazo.recolor.domain.util.error

inline fun catching(block: () -> Unit) {
  try {
    block()
  } catch (e: Exception) {
    e.printStackTrace()
  }
}

inline fun <reified E : Exception> catchingE(block: () -> Unit) {
  try {
    block()
  } catch (e: Exception) {
    // Exceptions not of type E propagate without being printed.
    val t = e as? E ?: throw e
    t.printStackTrace()
  }
}

inline fun <T> rethrow(block: () -> T): T {
  return try {
    block()
  } catch (e: Exception) {
    e.printStackTrace()
    throw e
  }
}

inline fun <T> tryOrNull(block: () -> T): T? {
  return try {
    block()
  } catch (e: Exception) {
    e.printStackTrace()
    null
  }
}
