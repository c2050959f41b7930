/*
 * Lifts plain deferreds, Or, DeferredOr and Either-level helpers into DeferredEither. Most
 * functions start an async block on Dispatchers.IO in a fresh CoroutineScope that no caller owns,
 * await their sources there and wrap the resulting deferred, so cancelling the caller does not
 * stop that work. pureRight, fromEither and pair instead wrap an already completed
 * CompletableDeferred, so no coroutine runs.
 */
package com.rensazo.recolor.domain.util.functional.deferredeither

import com.rensazo.recolor.domain.util.functional.deferredor.DeferredOr
import com.rensazo.recolor.domain.util.functional.deferredor.DeferredOrKind
import com.rensazo.recolor.domain.util.functional.deferredor.fix
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.EitherKind
import com.rensazo.recolor.domain.util.functional.either.ap
import com.rensazo.recolor.domain.util.functional.either.replaceLeft as replaceError
import com.rensazo.recolor.domain.util.functional.either.collapseRight as sequence
import com.rensazo.recolor.domain.util.functional.either.toEither
import com.rensazo.recolor.domain.util.functional.or.OrKind
import com.rensazo.recolor.domain.util.functional.either.toOr
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

fun <A, B, C> DeferredEitherKind<A, B>.ap(
  fa: DeferredEitherKind<A, (B) -> C>
): DeferredEither<A, C> {
  // This value is awaited before fa, and the Either-level ap then combines the two settled
  // results.
  return DeferredEither(CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) {
    val w = this@ap.fix.await()
    return@async fa.fix.await().ap(w)
  })
}

fun <LL, RR> DeferredOrKind<LL, RR>.toIO(): DeferredEither<LL, RR> {
  return DeferredEither(CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) {
    this@toIO.fix.await().toEither()
  })
}

fun <LL, B> CoroutineScope.exceptional(
  context: CoroutineContext,
  error: LL,
  start: CoroutineStart,
  f: suspend () -> B
): DeferredEither<LL, B> {
  // The error is fixed in advance, so the thrown exception is dropped and every failure maps to
  // the same Left.
  return exceptionalWith(context, { error }, start, f)
}

// Runs f, turning any exception into a Left built by error.
fun <LL, B> CoroutineScope.exceptionalWith(
  context: CoroutineContext,
  error: (Exception) -> LL,
  start: CoroutineStart,
  f: suspend () -> B
): DeferredEither<LL, B> {
  // Unlike the other builders, this one runs in the receiver scope with the caller's context and
  // start mode, so with CoroutineStart.LAZY f runs only once the result is started or awaited.
  return DeferredEither(async(context, start) {
    try {
      Either.Right(f())
    } catch (e: Exception) {
      // Only Exception subclasses are caught; other Throwables escape and fail the deferred
      // instead of becoming a Left.
      e.printStackTrace()
      Either.Left(error(e))
    }
  })
}

fun <LL, RR> OrKind<LL, RR>.pureRight(): DeferredEither<LL, RR> =
    DeferredEither(CompletableDeferred(toEither()))

fun <LL, RR> DeferredEitherKind<LL, RR>.product(fc: DeferredEitherKind<LL, RR>): DeferredEither<LL, RR> =
    DeferredEither.invoke<LL>().run { this@product.productR(fc) }.fix

fun <LL, RR, C> DeferredEitherKind<LL, RR>.replace(b: C): DeferredEither<LL, C> = map { b }

fun <LL, RR, E> DeferredEitherKind<LL, RR>.replaceError(error: E): DeferredEither<E, RR> {
  return DeferredEither(CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) {
    return@async this@replaceError.fix.await().replaceError(error)
  })
}

fun <LL, RR> Collection<DeferredEitherKind<LL, RR>>.sequence(): DeferredEither<LL, Collection<RR>> {
  return DeferredEither(CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) {
    // Sources are awaited one at a time in iteration order, and one that throws fails the whole
    // result.
    return@async this@sequence.map {
      it.fix.await()
    }.sequence()
  })
}

/**
 * If the source fails, await rethrows and this deferred fails too rather than producing a Left.
 */
fun <T, LL> Deferred<T>.toEitherIO(): DeferredEither<LL, T> {
  return DeferredEither(CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) {
    Either.Right(await())
  })
}

fun <LL, R> EitherKind<LL, R>.fromEither(): DeferredEither<LL, R> =
    DeferredEither(CompletableDeferred(this as Either<LL, R>))

fun <LL, RR> pair(a: RR, b: LL): DeferredEither<LL, RR> =
    DeferredEither(CompletableDeferred(com.rensazo.recolor.domain.util.functional.either.pair(a, b)))

fun <LL, RR> DeferredEitherKind<LL, RR>.toOr(): DeferredOr<LL, RR> {
  return DeferredOr(CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) {
    this@toOr.fix.await().toOr()
  })
}
