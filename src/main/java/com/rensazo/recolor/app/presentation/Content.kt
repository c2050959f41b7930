/*
 * Wraps a loaded value as the successful, error-free Lce state.
 */
package com.rensazo.recolor.app.presentation

data class Content<out T> (
  val content: T
): Lce<Nothing, T>()
