/*
 * Wraps one value as the left case of Either, reporting isLeft true and isRight false.
 */
package com.rensazo.recolor.domain.util.functional.either

data class Left<out A>(val value: A) : Either<A, Nothing>() {

  override val isLeft: Boolean = true
  override val isRight: Boolean = false

}
