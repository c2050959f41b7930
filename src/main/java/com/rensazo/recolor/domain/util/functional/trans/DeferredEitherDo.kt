/*
 * Lets a do-style block chain Deferred Either values. Each bind suspends the block and resumes it
 * only inside a flatMapS callback when the value is a Right, while a Left is returned from that
 * callback unchanged. returned is overwritten at every bind and again when the block completes.
 */
package com.rensazo.recolor.domain.util.functional.trans

import com.rensazo.recolor.domain.util.coroutines.flatMapS
import com.rensazo.recolor.domain.util.coroutines.map
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.RestrictsSuspension
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn as suspendCoroutineOrReturn
import kotlin.coroutines.resume

@RestrictsSuspension
class DeferredEitherDo<A, B> : Continuation<Deferred<Either<A, B>>> {
  internal lateinit var returned: Deferred<Either<A, B>>

  override val context = EmptyCoroutineContext

  /**
   * getOrThrow rethrows an exception from the block rather than storing it.
   */
  override fun resumeWith(result: Result<Deferred<Either<A, B>>>) {
    returned = result.getOrThrow()
  }

  // A Left short-circuits; a Right resumes the block with its value and the block's final result is awaited.
  suspend fun <C> Deferred<Either<A, C>>.bind(): C = suspendCoroutineOrReturn { cont: Continuation<C> ->
    COROUTINE_SUSPENDED.also {
      // Returning COROUTINE_SUSPENDED halts the block, and this chain becomes the result that
      // binding or an enclosing bind reads.
      returned = flatMapS {
        when (it) {
          is Left -> it
          is Right -> {
            cont.resume(it.value)
            // After resume, returned holds whatever the rest of the block produced, so awaiting it
            // chains that later result.
            returned.await()
          }
        }
      }
    }
  }

  suspend inline operator fun <C> Deferred<Either<A, C>>.component1(): C = bind()

  /**
   * f runs in the given context, outside the restricted block.
   */
  suspend fun <C> bindIn(
      context: CoroutineContext,
      f: () -> Deferred<Either<A, C>>
  ): C = GlobalScope.async(context) { f().await() }.bind()

  suspend inline fun <C> (() -> Deferred<Either<A, C>>).bindIn(
      context: CoroutineContext
  ): C = bindIn(context, this)

  inline fun <C> Deferred<C>.lift(): Deferred<Either<A, C>> = map { Right(it) }

  /**
   * A ready Either goes through the same suspending bind path.
   */
  suspend fun <C> Either<A, C>.bind(): C = CompletableDeferred<Either<A, C>>(this).bind()

  suspend inline operator fun <C> Either<A, C>.component1(): C = bind()

  fun <C> C.pure(): Deferred<Either<A, C>> =
      CompletableDeferred(value = Right(value = this))
}
