/*
 * Temporary state for a load that may keep earlier content and an error.
 */
package com.rensazo.recolor.app.presentation

data class Loading<out E, out T> (
  override val previous: Content<T>? = null,
  override val error: E? = null
): Temporary<E, T>()
