package com.rensazo.recolor.domain.util.functional.hk

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import unnamed.Kind

/**
 * Continuation that drives a do-block: each bind suspends it and flatMap resumes it, one value at
 * a time.
 */
abstract class BaseDo(private val MF: Monad): Continuation<Any?> {
  private lateinit var returned: Kind<*, *>

  override val context: CoroutineContext = EmptyCoroutineContext

  override fun resumeWith(result: Result<Any?>) {
    // Rethrows a failure from the block before returned is set, so result() would then fail as
    // uninitialized.
    result.getOrThrow()

    this.returned = result.getOrNull() as Kind<*, *>
  }

  // Suspends the block; flatMap resumes it with each value and takes the kind it ends with.
  @Suppress("UNCHECKED_CAST")
  suspend fun <A> bind(w: Kind<*, A>): A =
    suspendCoroutineUninterceptedOrReturn<A> { continuation ->
      returned =
          MF.flatMap(w) { a ->
            continuation.resume(a as A)
            // Read after resume returns, so it holds the kind produced by the rest of the block
            // for this value.
            returned
          }

      // Always suspends; the block continues only when flatMap calls its function.
      COROUTINE_SUSPENDED
    }

  suspend fun <A> unwrap(w: Kind<*, A>): A =
    bind(w)

  suspend fun <A> extract(w: Kind<*, A>): A =
    bind(w)

  fun result(): Kind<*, *> {
    return returned
  }
}
