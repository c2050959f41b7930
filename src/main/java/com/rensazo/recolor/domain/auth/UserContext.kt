/*
 * Holds an account's id, its token with refresh and expiry times in milliseconds, and a user that
 * may be null.
 */
package com.rensazo.recolor.domain.auth

import com.rensazo.recolor.domain.model.DetailedUser
import java.io.Serializable

data class UserContext(
  val userId: String,
  val token: String,
  val tokenRefreshedMillis: Long,
  val tokenExpirationMillis: Long,
  val user: DetailedUser?
) : Serializable
