/*
 * Runs blocking Google API calls inside a deferred result, turns thrown exceptions into ApiError
 * values and retries only rate-limit failures. driveTryExecute runs the attempt loop. toApiError
 * sorts each exception using the private status-code checks. tryExecute hands a client request's
 * execute to that loop.
 */
package com.rensazo.recolor.app.drive

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.ApiError
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest as ApiRequest
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import timber.log.Timber as Logger
import unnamed.NotFoundError
import unnamed.RateLimitError
import com.rensazo.recolor.domain.util.functional.either.Right
import unnamed.UnknownError
import unnamed.UserRecoverableError

fun <T> driveTryExecute(
  name: String = "download",
  maxRetries: Int = 10,
  f: () -> T
): DeferredEither<ApiError, T> = DeferredEither.defer {
  // Rate-limited requests are retried with a doubling delay, then attempted one last time.
  var delay = 1000L
  // Each rate-limited attempt is followed by a wait, so the default of 10 waits 1s, 2s up to 512s,
  // 1,023s in all, before the final attempt; a maxRetries of 0 or less goes straight to that
  // single attempt.
  for (i in 0 until maxRetries) {
    Logger.d("ApiRequest $name $i")
    val innerResult: Either<ApiError, T> = try {
      Right(f.invoke())
    } catch (e: Exception) {
      Logger.tag("Recolor").e(e, "driveTryExecute")
      Left(e.toApiError())
    }

    when (innerResult) {
      is Left -> {
        // Any other error, such as NotFoundError, is returned at once without a retry.
        if (innerResult.value != RateLimitError) return@defer innerResult
        Logger.tag("Recolor").w("driveTryExecute:backoff(request=$name delay=$delay)")
        kotlinx.coroutines.delay(delay)
        delay *= 2
      }
      is Right -> return@defer innerResult
    }
  }

  // A RateLimitError from this attempt is returned as is, with no further wait.
  try {
    Right(f.invoke())
  } catch (e: Exception) {
    Logger.tag("Recolor").e(e, "driveTryExecute")
    Left(e.toApiError())
  }
}

/**
 * The auth exception is checked before any status code, and only exceptions matching none of the
 * cases are recorded in Crashlytics.
 */
fun Exception.toApiError(): ApiError =
  when {
    this is UserRecoverableAuthIOException -> UserRecoverableError
    isNotFoundError() -> NotFoundError
    isRateLimitError() -> RateLimitError
    else -> {
      FirebaseCrashlytics.getInstance().recordException(this)
      UnknownError
    }
  }


private fun Exception.isNotFoundError(): Boolean =
  this is GoogleJsonResponseException && statusCode == 404

/**
 * A 403 or 429 counts only when the error details mention a rate limit, matched ignoring case; any
 * other 403 becomes UnknownError.
 */
private fun Exception.isRateLimitError(): Boolean =
  this is GoogleJsonResponseException &&
      statusCode in arrayOf(403, 429) &&
      (details
        ?.message
        ?.contains("Rate Limit Exceeded", true) ?: false ||
          details
            ?.message
            ?.contains("User Rate Limit Exceeded", true) ?: false)

/**
 * execute is passed without being called, so every attempt calls it again on the same request; the
 * log label defaults to empty here rather than download.
 */
fun <T> ApiRequest<T>.tryExecute(
  name: String = "",
  maxRetries: Int = 10
): DeferredEither<ApiError, T> =
  driveTryExecute(name, maxRetries, this::execute)
