/*
 * Base of the in-progress states, carrying an optional error and optional prior content.
 */
package com.rensazo.recolor.app.presentation

sealed class Temporary<out E, out T>: Lce<E, T>() {
  abstract val error: E?

  abstract val previous: Content<T>?
}
