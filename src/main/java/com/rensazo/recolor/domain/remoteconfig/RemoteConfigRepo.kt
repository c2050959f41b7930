package com.rensazo.recolor.domain.remoteconfig

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LoginError
import com.rensazo.recolor.domain.model.UnauthorizedError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.catchCaseWith
import com.rensazo.recolor.domain.util.functional.deferredeither.replaceError

fun <B> RemoteConfigRepo.withFreshApiKey(
  f: (ApiKey) -> DeferredEither<AppError, B>
): DeferredEither<AppError, B> = withApiKeyFetch(f)

/**
 * A missing cached key goes straight to a forced fetch, with no first attempt.
 */
fun <B> RemoteConfigRepo.withApiKey(f: (ApiKey) -> DeferredEither<AppError, B>): DeferredEither<AppError, B> {
  val apiKey = cachedConfig().apiKey
  return if (apiKey == null) {
    withApiKeyFetch(f)
  } else {
    // On an auth failure with the cached key, retry once with a freshly fetched key
    f(apiKey)
        .catchCaseWith(UnauthorizedError, LoginError) { withFreshApiKey(f) }
  }
}

/**
 * Any fetch failure is reported as UnauthorizedError, and a config without a key is too.
 */
private fun <B> RemoteConfigRepo.withApiKeyFetch(
  f: (ApiKey) -> DeferredEither<AppError, B>
): DeferredEither<AppError, B> {
  return fetchConfig(true)
      .replaceError(UnauthorizedError)
      .flatMap {
        it.apiKey?.let(f) ?: DeferredEither.left(UnauthorizedError)
      }
}
