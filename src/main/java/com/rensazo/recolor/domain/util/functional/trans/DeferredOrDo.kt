package com.rensazo.recolor.domain.util.functional.trans

import com.rensazo.recolor.domain.util.coroutines.flatMapS
import com.rensazo.recolor.domain.util.coroutines.map
import com.rensazo.recolor.domain.util.functional.or.Both
import com.rensazo.recolor.domain.util.functional.or.First
import com.rensazo.recolor.domain.util.functional.or.Or
import com.rensazo.recolor.domain.util.functional.or.Second
import kotlin.comparisons.maxOf
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.RestrictsSuspension
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn as suspendCoroutineOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/*
* Do-notation for Deferred<Or<A, B>> computations. Each bound value continues the block,
* a First stops it, and errors met along the way are merged by keeping the greater one.
*/
@RestrictsSuspension
class DeferredOrDo<A : Comparable<A>, B> : Continuation<Deferred<Or<A, B>>> {
  /**
   * The Deferred left by the block: each bind replaces it with a chain over its receiver, and
   * resumeWith sets it to the block's final result, so whoever resumes the block reads it
   * afterwards.
   */
  internal lateinit var returned: Deferred<Or<A, B>>
    private set

  override val context: EmptyCoroutineContext = EmptyCoroutineContext

  override fun resumeWith(result: Result<Deferred<Or<A, B>>>) {
    returned = result.getOrThrow()
  }

  /**
   * Rather than resuming at once, this sets returned to a flatMapS over the receiver and returns
   * COROUTINE_SUSPENDED, so the block only continues once that Deferred completes; a First ends
   * the chain unchanged.
   */
  suspend fun <C> Deferred<Or<A, C>>.bind(): C = suspendCoroutineOrReturn { cont ->
    synchronized(this@DeferredOrDo) { returned = flatMapS { or: Or<A, C> ->
      when (or) {
        is First -> {
          // cancel this coroutine?
          or
        }
        is Second -> {
          // Resuming and reading returned share one lock, so the Deferred awaited is the one this
          // resumption left behind.
          synchronized(this@DeferredOrDo) { cont.resume(or.value); returned }.await()
        }
        is Both -> {
          // For example, Both(2, x) followed by First(5) gives First(5), and followed by Both(1,
          // y) gives Both(2, y).
          val or1 = synchronized(this@DeferredOrDo) { cont.resume(or.second); returned }.await()
          // keep the greater of the two errors
          when (or1) {
            is First -> First(maxOf(or.first, or1.value))
            is Second -> Both(or.first, or1.value)
            is Both -> Both(maxOf(or.first, or1.first), or1.second)
          }
        }
      }
    } }
    COROUTINE_SUSPENDED
  }

  suspend operator fun <C> Deferred<Or<A, C>>.component1(): C = bind()

  /**
   * Runs f in a new async coroutine on GlobalScope with the given context, then binds what it
   * yields.
   */
  suspend fun <C> bindIn(context: CoroutineContext, f: () -> Deferred<Or<A, C>>): C = GlobalScope.async(context) {
    f().await()
  }.bind()

  suspend fun <C> (() -> Deferred<Or<A, C>>).bindIn(context: CoroutineContext): C = bindIn(context, this)

  /**
   * Both bind extensions on Deferred erase to the same JVM signature, so this one needs its own
   * name.
   */
  @JvmName("bindDeferred")
  suspend fun <C> Deferred<C>.bind(): C = map { Second(it) as Or<A, C> }.bind()

  suspend fun <C> Or<A, C>.bind(): C = CompletableDeferred(this).bind()

  /**
   * Wraps a value as an already completed success with no error.
   */
  fun <C> C.pure(): Deferred<Or<A, C>> = CompletableDeferred(Second(this))
}
