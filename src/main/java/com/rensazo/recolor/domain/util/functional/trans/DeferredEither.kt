/*
 * Runs a do-style block against a DeferredEitherDo and returns the Deferred Either that object
 * records as the result.
 */
package com.rensazo.recolor.domain.util.functional.trans

import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred
import kotlin.coroutines.startCoroutine

object DeferredEither {
  fun <A, B> binding(
      f: suspend DeferredEitherDo<A, *>.() -> B
  ): Deferred<Either<A, B>> {
    val dod = DeferredEitherDo<A, B>()
    val block: suspend DeferredEitherDo<A, B>.() -> Deferred<Either<A, B>> = { f().pure() }
    // The same object is receiver and completion, so resumeWith or a bind fills returned.
    block.startCoroutine(dod, dod)
    return dod.returned
  }
}
