@file:JvmName("UserContextKt")

package com.rensazo.recolor.domain.auth

/**
 * Full token lifetime, e.g. refreshed at 0 and expiring at 3600000 gives 3600000.
 */
val UserContext.tokenExpirationPeriodMillis: Long
  get() = tokenExpirationMillis - tokenRefreshedMillis

// True once the token has entered the last quarter of its lifetime
val UserContext.tokenExpiresSoon: Boolean
  get() = tokenExpirationMillis <= System.currentTimeMillis() + tokenExpirationPeriodMillis / 4
