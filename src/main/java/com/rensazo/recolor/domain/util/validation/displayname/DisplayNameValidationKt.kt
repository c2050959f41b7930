/*
 * Checks a trimmed name against a reserved list case-insensitively, then its length, returning
 * Left with the first failure or Right(Unit).
 */
package com.rensazo.recolor.domain.util.validation.displayname

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right

private val PROTECTED_NAMES = arrayOf("recolor", "recolour", "incolor", "incolour", "rensazo", "codecacao")

fun validateDisplayName(displayName: String): Either<DisplayNameError, Unit> {
  val candidate = displayName.trim()

  return when {
    PROTECTED_NAMES.contains(candidate.lowercase()) -> Left(ProtectedDisplayName)
    // Bounds are inclusive on the trimmed text, so spaces padding 'abcd' still leave length 4 and
    // fail.
    candidate.length !in 5..26 -> Left(DisplayNameLengthError)
    else -> Right(Unit)
  }
}
