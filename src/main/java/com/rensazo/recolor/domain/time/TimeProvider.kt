/*
 * Supplies the current time as a Long, either directly or wrapped in an Either.
 */
package com.rensazo.recolor.domain.time

import com.rensazo.recolor.domain.util.functional.either.Either

interface TimeProvider {
  fun now(): Long
  fun safeNow(): Either<Unit, Long>
}
