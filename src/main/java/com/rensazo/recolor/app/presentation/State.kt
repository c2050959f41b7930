/*
 * Holds a mutable Lce state and a suspending transform of it, and lets callers refresh through an
 * Input or cancel.
 */
package com.rensazo.recolor.app.presentation

import com.rensazo.recolor.app.util.arch.relay.Input

interface State<E, T, U : Any> {
  var state: Lce<E, T>

  val transform: suspend (Lce<E, T>) -> U

  fun Input<U, *>.refresh()

  fun cancel()
}
