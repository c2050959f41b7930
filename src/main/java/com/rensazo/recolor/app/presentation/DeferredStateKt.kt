@file:JvmName("DeferredStateKt")

package com.rensazo.recolor.app.presentation

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.or.Both
import com.rensazo.recolor.domain.util.functional.or.First
import com.rensazo.recolor.domain.util.functional.or.Or
import com.rensazo.recolor.domain.util.functional.or.Second
import kotlinx.coroutines.Deferred

/**
 * Left becomes the owner's error state and Right becomes Content with the value.
 */
fun <E : Any, T, U : Any> deferredEitherState(
  source: () -> Deferred<Either<E, T>>,
  initial: (() -> T)?,
  transform: suspend (Lce<E, T>) -> U
): DeferredState<E, T, U, Either<E, T>> = DeferredState(
  source,
  initial,
  { rz: State<E, T, U>, et: Either<E, T> ->
    when (et) {
      is Left -> rz.error(et.value)
      is Right -> Content(et.value)
    }
  },
  transform
)

/**
 * Both stays Loading, keeping its error and, if there is a previous value, that value wrapped
 * as Content.
 */
fun <E : Any, T, U : Any> deferredOrState(
  source: () -> Deferred<Or<E, T>>,
  initial: (() -> T)?,
  transform: suspend (Lce<E, T>) -> U
): DeferredState<E, T, U, Or<E, T>> = DeferredState(
  source,
  initial,
  { rz: State<E, T, U>, et: Or<E, T> ->
    when (et) {
      is First -> rz.error(et.value)
      is Second -> Content(et.value)
      is Both -> Loading(et.second?.let(::Content), et.first)
    }
  },
  transform
)
