package com.rensazo.recolor.domain.util.functional.hk

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

/**
 * Continuation that drives a do-block: each bind suspends it and flatMap resumes it, one value at
 * a time.
 */
abstract class BaseDo<F, A>(private val MF: Monad<F>): Continuation<Hk<F, A>> {
  private lateinit var returned: Hk<F, A>

  override val context: CoroutineContext = EmptyCoroutineContext

  override fun resumeWith(result: Result<Hk<F, A>>) {
    // Rethrows a failure from the block before returned is set, so result() would then fail as
    // uninitialized.
    this.returned = result.getOrThrow()
  }

  // Suspends the block; flatMap resumes it with each value and takes the kind it ends with.
  suspend fun <B> bind(w: Hk<F, B>): B =
    suspendCoroutineUninterceptedOrReturn<B> { continuation ->
      returned =
          MF.flatMap(w) { b ->
            continuation.resume(b)
            // Read after resume returns, so it holds the kind produced by the rest of the block
            // for this value.
            returned
          }

      // Always suspends; the block continues only when flatMap calls its function.
      COROUTINE_SUSPENDED
    }

  @JvmName("bindReceiver")
  suspend fun <B> Hk<F, B>.bind(): B = bind(this)

  /** Binds a step whose value is not needed (Unit), failing the block as bind does. */
  @JvmName("bindUnitReceiver")
  suspend fun Hk<F, *>.bindUnit() {
    bind(this)
  }

  @JvmName("unwrapReceiver")
  suspend fun <B> Hk<F, B>.unwrap(): B = bind(this)

  /** bind, under the name the unlock dialog's presenter calls it by. */
  suspend fun <B> Hk<F, B>.bindValue(): B = bind(this)

  /** bind, under the names the library repo's page helpers call it by (DelegatingMonadError). */
  suspend fun <B> Hk<F, B>.again(): B = bind(this)

  suspend fun <B> Hk<F, B>.bindAgain(): B = bind(this)

  suspend fun <B> unwrap(w: Hk<F, B>): B =
    bind(w)

  suspend fun <B> extract(w: Hk<F, B>): B =
    bind(w)

  fun result(): Hk<F, A> {
    return returned
  }
}
