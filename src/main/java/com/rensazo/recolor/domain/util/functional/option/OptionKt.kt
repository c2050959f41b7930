/*
 * Nullable helpers: orElse runs f only on null, exhaust turns any value into Unit, and toEither
 * maps null to Left(left) and other values to Right.
 */
@file:JvmName("OptionKt")

package com.rensazo.recolor.domain.util.functional.option

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right

inline fun <A> A?.orElse(f: () -> A): A = this ?: f()

val <T> T.exhaust: Unit get() = Unit

inline fun <A : Any, B> B?.toEither(left: A): Either<A, B> = when (this) {
  null -> Left(left)
  else -> Right(this)
}
