/*
 * Temporary state for a refresh that may keep earlier content and an error.
 */
package com.rensazo.recolor.app.presentation

data class Refreshing<out E, out T> (
  override val previous: Content<T>? = null,
  override val error: E? = null
): Temporary<E, T>()
