/*
 * Reads and writes one boolean consent; each call returns a Deferred of either AppError or result.
 */
package com.rensazo.recolor.domain.gdpr

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface GdprRepo {
  fun hasSimpleConsent(): Deferred<Either<AppError, Boolean>>

  fun setSimpleConsent(consent: Boolean): Deferred<Either<AppError, Unit>>
}
