package com.rensazo.recolor.domain.util.functional

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right

/** The Right value; a Left is thrown (as it is when it is a Throwable). */
fun <A, B> Either<A, B>.unwrapOrThrow(): B = when (this) {
  is Right -> value
  is Left -> throw value as? Throwable ?: IllegalStateException("Left: $value")
}
