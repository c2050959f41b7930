/*
 * Exposes a fixed group of Lce states that share one error type.
 */
package com.rensazo.recolor.app.presentation

interface LceProduct<out E> {
  val states: Array<out Lce<E, *>>
}
