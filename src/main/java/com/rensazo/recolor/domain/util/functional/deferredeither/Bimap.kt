/*
 * Maps both sides of a DeferredEither by awaiting it in a new async and rebuilding the Either.
 * mapError reuses bimap with identity on the Right.
 */
package com.rensazo.recolor.domain.util.functional.deferredeither

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.fix
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * A Left's value goes through f, a Right's through g.
 */
inline fun <LL, RR, E, W> DeferredEitherKind<LL, RR>.bimap(crossinline f: (LL) -> E, crossinline g: (RR) -> W): DeferredEither<E, W> =
  DeferredEither(CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) {
    // The async runs on Dispatchers.IO, which overrides the scope's Default, so f and g run on an
    // IO thread after the await.
    when (val e = this@bimap.fix.await().fix) {
      is Either.Left -> Either.Left(f(e.value))
      is Either.Right -> Either.Right(g(e.value))
    }
  })

/**
 * A Right passes through; a Left's value goes through f.
 */
inline fun <LL, RR, E> DeferredEitherKind<LL, RR>.mapError(crossinline f: (LL) -> E): DeferredEither<E, RR> = bimap(f) { it }
