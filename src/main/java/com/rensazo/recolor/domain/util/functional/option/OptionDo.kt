/*
 * Serves as receiver and completion of a binding block: it stores the finished block's result, and
 * bind either resumes the block inline or leaves it unresumed.
 */
package com.rensazo.recolor.domain.util.functional.option

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.RestrictsSuspension
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn as suspendCoroutineOrReturn
import kotlin.coroutines.resume

@RestrictsSuspension
class OptionDo<A> : Continuation<A?> {
  internal var returnedOption: A? = null
    private set

  override val context: EmptyCoroutineContext = EmptyCoroutineContext

  /**
   * getOrThrow rethrows an exception from the block, so binding's caller gets it instead of null.
   */
  override fun resumeWith(result: Result<A?>) { returnedOption = result.getOrThrow() }

  // A null value never resumes the coroutine, so the whole binding yields null.
  suspend fun <B> B?.bind(): B = suspendCoroutineOrReturn { c ->
    returnedOption = this?.let { c.resume(it); returnedOption }
    // Suspension is always reported, because a non-null value has already run the rest of the
    // block nested inside c.resume, e.g. 1.bind() + 2.bind() leaves returnedOption at 3.
    COROUTINE_SUSPENDED
  }

  suspend fun guard(condition: Boolean): Unit = (if (condition) Unit else null).bind()
}
