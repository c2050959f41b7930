/*
 * Recovers a failed DeferredEither into one that holds only a value, running the recovery on a
 * fresh IO coroutine.
 */
package com.rensazo.recolor.domain.util.functional.deferredeither

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.fix
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * A Left becomes a Right of [f] of its error; a Right is returned unchanged. The result never fails.
 */
inline fun <LL, RR> DeferredEitherKind<LL, RR>.recover(crossinline f: (LL) -> RR): DeferredEither<Nothing, RR> {
  // The new scope has its own Job, so the recovery is not cancelled along with the caller's
  // coroutine.
  return DeferredEither(CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) {
    when (val g = this@recover.fix.await().fix) {
      is Either.Left -> Either.Right(f(g.value))
      is Either.Right -> g
    }
  })
}
