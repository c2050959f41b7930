@file:JvmName("DeferredStateKt")

package com.rensazo.recolor.app.presentation

import kotlinx.coroutines.Deferred
import unnamed.Either
import unnamed.Failure
import unnamed.Left
import unnamed.Loaded
import unnamed.Outcome
import unnamed.Partial
import unnamed.Pending
import unnamed.Right
import unnamed.StateOwner
import unnamed.Success
import unnamed.errorState

/**
 * Left becomes the owner's error state and Right becomes Loaded with the value.
 */
fun deferredEitherState(
  source: () -> Deferred<Either<*, *>>,
  initial: (() -> Any?)?,
  transform: suspend (Lce) -> Lce
): DeferredState<Either<*, *>> = DeferredState(
  source,
  initial,
  { rz: StateOwner, et: Either<*, *> ->
    when (et) {
      is Left<*> -> rz.errorState(et.error)
      is Right<*> -> Loaded(et.value)
    }
  },
  transform
)

/**
 * Partial stays Pending, keeping its error and, if there is a previous value, that value wrapped
 * as Loaded.
 */
fun deferredOrState(
  source: () -> Deferred<Outcome<*, *>>,
  initial: (() -> Any?)?,
  transform: suspend (Lce) -> Lce
): DeferredState<Outcome<*, *>> = DeferredState(
  source,
  initial,
  { rz: StateOwner, et: Outcome<*, *> ->
    when (et) {
      is Failure<*> -> rz.errorState(et.error)
      is Success<*> -> Loaded(et.value)
      is Partial<*> -> Pending(et.previous?.let(::Loaded), et.error)
    }
  },
  transform
)
