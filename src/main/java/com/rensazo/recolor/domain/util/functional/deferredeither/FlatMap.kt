/*
 * Chains a dependent asynchronous step. It awaits this value on Dispatchers.IO in a new scope and
 * returns a Left as it is without calling f; for a Right, it awaits the DeferredEither that f
 * builds from the value.
 */
package com.rensazo.recolor.domain.util.functional.deferredeither

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.fix
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

inline fun <LL, RR, W> DeferredEitherKind<LL, RR>.flatMap(
  crossinline f: (RR) -> DeferredEitherKind<LL, W>
): DeferredEither<LL, W> {
  return DeferredEither(CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) {
    when (val g = this@flatMap.fix.await().fix) {
      is Either.Left -> g
      is Either.Right -> f(g.value).fix.await().fix
    }
  })
}
