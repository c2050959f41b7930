/*
 * Declares the remote configuration repository and an alias for the content back end's key.
 */
package com.rensazo.recolor.domain.remoteconfig

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * The key the content back end takes with each request.
 */
typealias ApiKey = String

/**
 * fetch is fetchConfig(false), so implementers supply only config and fetchConfig, and fetch may
 * return cached values.
 */
interface RemoteConfigRepo {
  /**
   * The values at hand now (defaults until a fetch has been activated).
   */
  fun config(): RemoteConfig

  /**
   * Fetches and activates the values; force skips the cache.
   */
  fun fetchConfig(force: Boolean): DeferredEither<AppError, RemoteConfig>

  /**
   * Fetches (cached values are fine) and activates the values (RecolorApplication at start).
   */
  fun fetch(): DeferredEither<AppError, RemoteConfig> = fetchConfig(false)
}
