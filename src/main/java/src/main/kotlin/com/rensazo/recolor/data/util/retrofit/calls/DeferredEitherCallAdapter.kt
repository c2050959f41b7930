/*
 * Turns a Retrofit call into a DeferredEither: adapt enqueues the call and completes a
 * CompletableDeferred from the callback. Successful bodies become Right, while transport failures
 * and error responses become Left holding one of the configured values or a parsed error body.
 * Cancelling the deferred cancels the HTTP call.
 */
package com.rensazo.recolor.data.util.retrofit.calls

import com.squareup.moshi.JsonAdapter
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.InternalCoroutinesApi
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import java.io.EOFException
import java.lang.reflect.Type
import com.rensazo.recolor.domain.util.functional.either.Either

class DeferredEitherCallAdapter(
  private val errorAdapter: JsonAdapter<out Any?>,
  private val nullableNoContent: Boolean,
  private val fallbackValue: Any?,
  private val eofValue: Any?,
  private val unauthorizedValue: Any?,
  private val forbiddenValue: Any?,
  private val responseType: Type
) : CallAdapter<Any?, DeferredEither<Any?, Any?>> {
  override fun responseType(): Type = responseType

  @OptIn(InternalCoroutinesApi::class)
  override fun adapt(call: Call<Any?>): DeferredEither<Any?, Any?> {
    val completable = CompletableDeferred<Either<Any?, Any?>>()

    // Cancel the network call when the deferred gets cancelled
    completable.invokeOnCompletion(onCancelling = true) {
      if (completable.isCancelled) call.cancel()
    }

    call.enqueue(object : Callback<Any?> {
      override fun onFailure(call: Call<Any?>, t: Throwable) {
        t.printStackTrace()
        // A transport failure maps to fallbackValue, and the throwable itself is not kept in the
        // result.
        completable.complete(Either.Left(fallbackValue))
      }

      override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        completable.complete(
          when {
            // 204 is tested before isSuccessful because a 204 has no body and the !! below would
            // throw; with nullableNoContent false, a 204 yields Left(fallbackValue).
            response.code() == 204 ->
              if (nullableNoContent)
                Either.Right(null)
              else
                Either.Left(fallbackValue)
            response.isSuccessful  -> Either.Right(response.body()!!)
            else                   -> Either.Left(errorValue(response.code(), response))
          }
        )
      }

      private fun errorValue(code: Int, response: Response<Any?>): Any? =
        when (code) {
          // 401 and 403 skip body parsing and map straight to their configured values.
          401 -> unauthorizedValue
          403 -> forbiddenValue
          else -> try {
            response.errorBody()?.use { errorBody ->
              errorAdapter.fromJson(errorBody.source())
            } ?: fallbackValue
          } catch (e: Exception) {
            resolveError(e)
          }
        }
    })

    return DeferredEither(completable)
  }

  /**
   * An EOFException, such as one raised when parsing an empty error body, yields eofValue, and any
   * other parse error yields fallbackValue.
   */
  private fun resolveError(e: Exception): Any? =
    when (e) {
      is EOFException -> eofValue
      else            -> fallbackValue
    }
}
