package com.rensazo.recolor.domain.util.functional.deferredeither

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlin.coroutines.CoroutineContext
import unnamed.Either
import unnamed.Kind
import unnamed.Left
import unnamed.MonadDo
import unnamed.Right
import kotlinx.coroutines.Dispatchers

/**
 * Wraps a Deferred of Either so it can act as a Kind while still being awaited, cancelled or
 * joined like the underlying Deferred.
 */
class DeferredEither<out A, out B>(value: Deferred<Either<A, B>>) :
  Kind<A, B>, Deferred<Either<A, B>> by value {

  companion object {
    /**
     * One stateless instance serves every A; the unchecked cast in invoke depends on it holding no
     * A-typed state.
     */
    private val instances = object : DeferredEitherInstances<Any?> {}

    val defaultInstances: DeferredEitherInstances<Any?> get() = instances

    @Suppress("UNCHECKED_CAST")
    operator fun <A, B> invoke(f: suspend MonadDo.() -> Kind<*, *>): DeferredEither<A, B> =
      (defaultInstances as DeferredEitherInstances<A>).bindingCatch(f).fix

    fun <A, B> async(
      context: CoroutineContext = Dispatchers.Default,
      error: A,
      start: CoroutineStart = CoroutineStart.DEFAULT,
      f: suspend () -> B
    ): DeferredEither<A, B> =
      exceptional(CoroutineScope(context), context, error, start, f)

    fun <A, B> asyncWithError(
      context: CoroutineContext = Dispatchers.Default,
      error: (Throwable) -> A,
      start: CoroutineStart = CoroutineStart.DEFAULT,
      f: suspend () -> B
    ): DeferredEither<A, B> =
      exceptionalWith(CoroutineScope(context), context, error, start, f)

    /**
     * Already completed, so awaiting it never suspends.
     */
    fun <A> right(value: Any?): DeferredEither<A, Any?> =
      DeferredEither(CompletableDeferred<Either<A, Any?>>(Right(value)))

    fun <B> left(value: Any?): DeferredEither<Any?, B> =
      DeferredEither(CompletableDeferred<Either<Any?, B>>(Left(value)))
  }
}
