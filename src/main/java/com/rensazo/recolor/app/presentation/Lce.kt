package com.rensazo.recolor.app.presentation

sealed class Lce<out E, out T> : LceProduct<E> {
  /**
   * Built without locking, so callers on several threads could each build their own array.
   */
  override val states: Array<out Lce<E, *>> by lazy(LazyThreadSafetyMode.NONE) {
    arrayOf<Lce<E, *>>(this)
  }
}

/**
 * The content shown by this state: its own, or the previous content of a temporary state.
 */
fun <T> Lce<*, T>.content(): Content<T>? = when (this) {
  is Content -> this
  is Temporary -> previous
}
