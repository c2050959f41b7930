/*
 * Transforms the Right side asynchronously. It awaits this value on Dispatchers.IO in a new scope,
 * passes a Left through untouched and wraps the result of f in a new Right.
 */
package com.rensazo.recolor.domain.util.functional.deferredeither

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.fix
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

inline fun <LL, RR, W> DeferredEitherKind<LL, RR>.map(crossinline f: (RR) -> W): DeferredEither<LL, W> {
  return DeferredEither(CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) {
    when (val g = this@map.fix.await().fix) {
      is Either.Left -> g
      is Either.Right -> Either.Right(f(g.value))
    }
  })
}
