/*
 * Returns a new DeferredEither that awaits this one on the IO dispatcher, logs any Left as a
 * warning under the given tag, and passes it through unchanged.
 */
package com.rensazo.recolor.util.debug

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.mapLeft
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.Logger

fun <A, B> DeferredEither<A, B>.warnOnError(
  msg: Any?,
  tag: String = "Recolor"
): DeferredEither<A, B> {
  // The coroutine starts at once, even if nobody awaits it.
  val deferred = CoroutineScope(Dispatchers.Default)
    .async(Dispatchers.IO) {
      await().mapLeft {
        Logger.forTag(tag).warn("$msg:$it")
        it
      }
    }

  return DeferredEither(deferred)
}
