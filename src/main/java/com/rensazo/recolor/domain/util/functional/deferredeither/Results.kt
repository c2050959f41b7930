/*
 * Bridges DeferredEither and plain Deferred values: fold consumes a result on the main dispatcher,
 * and the two converters wrap a Deferred, turning a null into a Left.
 */
package com.rensazo.recolor.domain.util.functional.deferredeither

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Once the result is there, [onLeft] or [onRight] runs with it on the main thread (the screens show it).
 */
fun <A, B, C> DeferredEitherKind<A, B>.fold(onLeft: (A) -> C, onRight: (B) -> C): Deferred<C> =
  CoroutineScope(Dispatchers.Main).async {
    // Awaiting here suspends the main-dispatcher coroutine without blocking the thread; an
    // exception from the receiver is rethrown by the returned Deferred's await.
    when (val result = this@fold.fix.await()) {
      is Left -> onLeft(result.value)
      is Right -> onRight(result.value)
    }
  }

/** A result that completes later (e.g. an activity result) as a DeferredEither. */
fun <A, B> Deferred<Either<A, B>>.toDeferredEither(): DeferredEither<A, B> = DeferredEither(this)

/** The value, or [error] when it is null. */
fun <T : Any, LL> Deferred<T?>.toEitherIO(error: LL): DeferredEither<LL, T> =
  DeferredEither(CoroutineScope(Dispatchers.Default).async { await()?.let { Right(it) } ?: Left(error) })
