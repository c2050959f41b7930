/*
 * Companion extensions that expose one shared DeferredEitherInstances under each type-class view
 * (Applicative, ApplicativeError, Monad, MonadError), plus pure and do-notation entry points.
 * Every accessor returns that same object cast to the caller's error type A, so no instance is
 * created per call.
 */
package com.rensazo.recolor.domain.util.functional.trans.deferredeither

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.hk.Applicative
import com.rensazo.recolor.domain.util.functional.hk.ApplicativeError
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.Monad
import com.rensazo.recolor.domain.util.functional.hk.MonadDo
import com.rensazo.recolor.domain.util.functional.hk.binding
import com.rensazo.recolor.domain.util.functional.hk.MonadError
import com.rensazo.recolor.domain.util.functional.hk.MonadErrorDo
import com.rensazo.recolor.domain.util.functional.hk.bindingError

import kotlinx.coroutines.CompletableDeferred

/**
 * Unchecked cast of the Any?-typed shared instance. It holds for every A because the class keeps
 * no state and generics are erased at runtime.
 */
inline fun <A> DeferredEither.Companion.instances(): DeferredEitherInstances<A> =
  deferredEitherInstances as DeferredEitherInstances<A>

/**
 * Runs the do-block through the MonadError instance for error type A and casts the result back to
 * DeferredEither with fix.
 */
inline fun <A, B> DeferredEither.Companion.binding(
  noinline f: suspend MonadDo<Hk<DeferredEitherK, A>, *>.() -> Hk<Hk<DeferredEitherK, A>, B>
) =
  instances<A>().binding(f).fix

inline fun <A, B> DeferredEither.Companion.bindingError(
  noinline f: suspend MonadErrorDo<Hk<DeferredEitherK, A>, A, *>.() -> Hk<Hk<DeferredEitherK, A>, B>
) =
  instances<A>().bindingError(f).fix

/**
 * Wraps Right in an already-completed Deferred, so awaiting it returns at once without suspending.
 */
fun <B> DeferredEither.Companion.pure(value: B): DeferredEither<Nothing, B> =
  DeferredEither(CompletableDeferred<Either<Nothing, B>>(Right(value)))

inline fun <A> DeferredEither.Companion.applicative(): Applicative<Hk<DeferredEitherK, A>> =
  deferredEitherInstances as DeferredEitherInstances<A>

inline fun <A> DeferredEither.Companion.applicativeError(): ApplicativeError<Hk<DeferredEitherK, A>, A> =
  deferredEitherInstances as DeferredEitherInstances<A>

inline fun <A> DeferredEither.Companion.monad(): Monad<Hk<DeferredEitherK, A>> =
  deferredEitherInstances as DeferredEitherInstances<A>

inline fun <A> DeferredEither.Companion.monadError(): MonadError<Hk<DeferredEitherK, A>, A> =
  deferredEitherInstances as DeferredEitherInstances<A>
