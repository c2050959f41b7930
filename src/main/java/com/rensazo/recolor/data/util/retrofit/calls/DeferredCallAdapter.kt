/*
 * Adapts Retrofit calls into Deferred values by enqueueing each call at once and settling a
 * CompletableDeferred from the callback.
 */
package com.rensazo.recolor.data.util.retrofit.calls

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.lang.reflect.Type

/**
 * Turns a Retrofit call into a plain Deferred of its body: a failed call or an error status
 * completes it exceptionally, and cancelling it cancels the call.
 */
class DeferredCallAdapter<T>(private val responseType: Type) : CallAdapter<T, Deferred<T>> {
  /**
   * Retrofit uses this type to choose the body converter.
   */
  override fun responseType(): Type = responseType

  override fun adapt(call: Call<T>): Deferred<T> {
    val deferred = CompletableDeferred<T>()
    // Registered before enqueue, so a cancel at any point reaches the call; a normal or failed
    // completion leaves the call alone.
    deferred.invokeOnCompletion { if (deferred.isCancelled) call.cancel() }
    call.enqueue(object : Callback<T> {
      override fun onFailure(call: Call<T>, t: Throwable) {
        deferred.completeExceptionally(t)
      }

      override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
          @Suppress("UNCHECKED_CAST")
          deferred.complete(response.body() as T)
        } else {
          // For a non-2xx status, the HttpException keeps the response, so callers can read its
          // code.
          deferred.completeExceptionally(HttpException(response))
        }
      }
    })
    return deferred
  }
}
