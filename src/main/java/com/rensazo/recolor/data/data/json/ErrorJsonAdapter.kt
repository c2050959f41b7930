/*
 * Turns a server error body into one of the domain AppError values by exact string lookup. The
 * reverse direction only delegates to unsupported().
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.BlockedError
import com.rensazo.recolor.domain.model.DailyLimitExceededError
import com.rensazo.recolor.domain.model.LoginError
import com.rensazo.recolor.domain.model.NotFoundError
import com.rensazo.recolor.domain.model.PictureNotFoundError
import com.rensazo.recolor.domain.model.UnauthorizedError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.model.UserNotFoundError
import unnamed.unsupported

internal object ErrorJsonAdapter {
  /**
   * Lookup is exact and case-sensitive, so "Login" or "login " does not match "login", and keys
   * must match the server text as written here.
   */
  private val errorMap: Map<String, AppError> = mapOf(
    "login" to LoginError,
    "unathorized" to UnauthorizedError,
    "blocked" to BlockedError,
    "not found" to NotFoundError,
    "user not found" to UserNotFoundError,
    "picture not found" to PictureNotFoundError,
    "daily limit exceeded" to DailyLimitExceededError
  )

  /**
   * Any unmapped text, e.g. "timeout", becomes UnexpectedError instead of failing the parse.
   */
  @FromJson
  fun fromJson(json: ErrorJson): AppError = errorMap[json.error] ?: UnexpectedError

  @ToJson
  @Suppress("UnusedPrivateMember")
  fun toJson(error: AppError): ErrorJson = unsupported()
}
