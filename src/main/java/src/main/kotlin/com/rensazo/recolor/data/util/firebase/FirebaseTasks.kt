/*
 * Bridges Play services Task callbacks into coroutines: asDeferred completes a CompletableDeferred
 * with Right on success or Left on failure and wraps it in DeferredEither, while await suspends
 * until a listener resumes it.
 */
package com.rensazo.recolor.data.util.firebase

import com.google.android.gms.tasks.Task
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.CompletableDeferred
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import com.rensazo.recolor.domain.util.functional.either.Either

fun <T> Task<T>.asDeferred(): DeferredEither<Exception, T> =
  CompletableDeferred<Either<Exception, T>>()
    .also {
      val onSuccess: (T) -> Unit = { result ->
        it.complete(Either.Right(result))
      }

      addOnSuccessListener(onSuccess::dispatch)
      addOnFailureListener(it::failWith)
    }
    .let { DeferredEither(it) }

private fun <T> ((T) -> Unit).dispatch(result: T) = invoke(result)

private fun <T> CompletableDeferred<Either<Exception, T>>.failWith(exception: Exception) =
  complete(Either.Left(exception))

/**
 * Whichever listener fires resumes the continuation, and a failure is rethrown as the exception at
 * the suspension point.
 */
suspend fun <T> Task<T>.await(): T = suspendCoroutine { cont ->
  addOnSuccessListener(FunctionSuccessListener<T> {
    cont.resume(it)
  })
  addOnFailureListener {
    cont.resumeWithException(it)
  }
}
