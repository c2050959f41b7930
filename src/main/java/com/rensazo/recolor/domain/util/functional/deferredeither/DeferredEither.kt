package com.rensazo.recolor.domain.util.functional.deferredeither

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlin.coroutines.CoroutineContext
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.hk.MonadErrorDo
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.Dispatchers
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.UnexpectedError

/**
 * Wraps a Deferred of Either so it can act as a Kind while still being awaited, cancelled or
 * joined like the underlying Deferred.
 */
class DeferredEither<out A, out B>(value: Deferred<Either<A, B>>) :
  Hk<Hk<DeferredEitherK, A>, B>, Deferred<Either<A, B>> by value {

  /** An error becomes the value f gives for it (the library repo's page helpers read settings so). */
  fun catchError(f: (A) -> @UnsafeVariance B): DeferredEither<A, B> = catchWith { DeferredEither.right(f(it)) }

  companion object {
    /**
     * One stateless instance serves every A; the unchecked cast in invoke depends on it holding no
     * A-typed state.
     */
    private val instances = object : DeferredEitherInstances<Any?> {}

    val defaultInstances: DeferredEitherInstances<Any?> get() = instances

    @Suppress("UNCHECKED_CAST")
    operator fun <A, B> invoke(f: suspend MonadErrorDo<Hk<DeferredEitherK, A>, A, *>.() -> DeferredEitherKind<A, B>): DeferredEither<A, B> =
      (defaultInstances as DeferredEitherInstances<A>).bindingCatch(f).fix

    /** The same comprehension as invoke, under the name the import screens call it by. */
    fun <A, B> deferred(f: suspend MonadErrorDo<Hk<DeferredEitherK, A>, A, *>.() -> DeferredEitherKind<A, B>): DeferredEither<A, B> =
      invoke(f)

    /** The same comprehension as invoke, under the name the unlock dialog's presenter calls it by. */
    fun <A, B> compute(f: suspend MonadErrorDo<Hk<DeferredEitherK, A>, A, *>.() -> DeferredEitherKind<A, B>): DeferredEither<A, B> =
      invoke(f)

    /** The same comprehension as invoke, under the name the fallback review repo calls it by. */
    fun <A, B> comprehension(f: suspend MonadErrorDo<Hk<DeferredEitherK, A>, A, *>.() -> DeferredEitherKind<A, B>): DeferredEither<A, B> =
      invoke(f)

    /** A value at once, as right (the fallback review repo's name for it). */
    fun <B> pure(value: B): DeferredEither<Nothing, B> = right(value)

    @Suppress("UNCHECKED_CAST")
    operator fun <A> invoke(): DeferredEitherInstances<A> = defaultInstances as DeferredEitherInstances<A>

    fun <A, B> async(
      context: CoroutineContext = Dispatchers.Default,
      error: A,
      start: CoroutineStart = CoroutineStart.DEFAULT,
      f: suspend () -> B
    ): DeferredEither<A, B> =
      CoroutineScope(context).exceptional(context, error, start, f)

    /** Runs f on the IO dispatcher; f gives the Either itself. */
    fun <A, B> defer(f: suspend CoroutineScope.() -> Either<A, B>): DeferredEither<A, B> =
      DeferredEither(CoroutineScope(Dispatchers.IO).async(block = f))

    fun <A, B> asyncWithError(
      context: CoroutineContext = Dispatchers.Default,
      error: (Throwable) -> A,
      start: CoroutineStart = CoroutineStart.DEFAULT,
      f: suspend () -> B
    ): DeferredEither<A, B> =
      CoroutineScope(context).exceptionalWith(context, error, start, f)

    /**
     * Already completed, so awaiting it never suspends.
     */
    fun <B> right(value: B): DeferredEither<Nothing, B> =
      DeferredEither(CompletableDeferred<Either<Nothing, B>>(Right(value)))

    fun <A> left(value: A): DeferredEither<A, Nothing> =
      DeferredEither(CompletableDeferred<Either<A, Nothing>>(Left(value)))

    /**
     * Runs f on the IO dispatcher for its effect (writing a file...); an exception it throws becomes
     * Left(UnexpectedError).
     */
    fun effect(f: suspend () -> Unit): DeferredEither<AppError, Unit> =
      asyncWithError(Dispatchers.IO, { UnexpectedError }, f = f)
  }
}
