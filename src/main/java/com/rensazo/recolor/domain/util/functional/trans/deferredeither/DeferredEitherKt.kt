/*
 * Adds map, ap and flatMap to DeferredEither; each starts a GlobalScope coroutine on the
 * Unconfined dispatcher, awaits the receiver's Either and wraps the result in a new
 * DeferredEither.
 */
package com.rensazo.recolor.domain.util.functional.trans.deferredeither

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.either.ap
import com.rensazo.recolor.domain.util.functional.hk.Hk
import kotlinx.coroutines.Dispatchers.Unconfined
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * Throws ClassCastException for any receiver that is not a DeferredEither; the functions below all
 * read values through this cast.
 */
suspend inline fun <A, B> Hk<Hk<DeferredEitherK, A>, B>.await() : Either<A, B> = (this as DeferredEither).await()

fun <A, B, C> Hk<Hk<DeferredEitherK, A>, B>.map(f : (B) -> C) : DeferredEither<A, C> = DeferredEither(GlobalScope.async(Unconfined) {
  val either = await()
  when (either) {
    is Left -> either
    is Right -> Right(f(either.value))
  }
})

fun <A, B, C> Hk<Hk<DeferredEitherK, A>, (B) -> C>.ap(fa : Hk<Hk<DeferredEitherK, A>, B>) : DeferredEither<A, C> = DeferredEither(GlobalScope.async(Unconfined) {
  // both sides are awaited in order, then combined with Either's ap
  await().ap(fa.await())
})

fun <A, B, C> Hk<Hk<DeferredEitherK, A>, B>.flatMap(f : (B) -> Hk<Hk<DeferredEitherK, A>, C>) : DeferredEither<A, C> = DeferredEither(GlobalScope.async(Unconfined) {
  val either = await()
  // A Left is returned unchanged without calling f; a Right's value goes to f, and the
  // DeferredEither that f returns is awaited in turn.
  when (either) {
    is Left -> either
    is Right -> f(either.value).await()
  }
})
