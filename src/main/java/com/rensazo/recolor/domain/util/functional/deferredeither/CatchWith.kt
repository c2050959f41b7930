package com.rensazo.recolor.domain.util.functional.deferredeither

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.fix
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * f runs only on a Left and its result replaces the whole value; a Right is returned unchanged.
 */
inline fun <LL, RR> DeferredEitherKind<LL, RR>.catchWith(
  crossinline f: (LL) -> DeferredEitherKind<LL, RR>
): DeferredEither<LL, RR> {
  return DeferredEither(CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) {
    when (val g = this@catchWith.fix.await().fix) {
      is Either.Left -> f(g.value).fix.await().fix
      is Either.Right -> g
    }
  })
}

/**
 * Like catchWith, but only the listed errors are handed to f; any other Left passes through.
 */
inline fun <LL, RR> DeferredEitherKind<LL, RR>.catchCaseWith(
  vararg cases: LL,
  crossinline f: (LL) -> DeferredEitherKind<LL, RR>
): DeferredEither<LL, RR> =
  catchWith { e -> if (e in cases) f(e) else DeferredEither.left(e) }

/**
 * f runs once this one has completed, on either side; the result stays this one's.
 */
inline fun <LL, RR> DeferredEitherKind<LL, RR>.finally(
  crossinline f: () -> DeferredEitherKind<LL, *>
): DeferredEither<LL, RR> {
  return DeferredEither(CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) {
    val result = this@finally.fix.await()
    f().fix.await()
    result
  })
}
