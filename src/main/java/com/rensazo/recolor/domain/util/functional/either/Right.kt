/*
 * Wraps one value as the right case of Either, reporting isRight true and isLeft false.
 */
package com.rensazo.recolor.domain.util.functional.either

data class Right<out B>(val value: B) : Either<Nothing, B>() {

  override val isLeft: Boolean = false
  override val isRight: Boolean = true

}
