package com.rensazo.recolor.data.profile

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.NewUser
import com.rensazo.recolor.domain.model.UpdateUser
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.Body
import unnamed.Header
import unnamed.HttpPost
import unnamed.Path

/**
 * The create and save calls both POST to the same u/{user} path. Only the body type, NewUser or
 * UpdateUser, tells the two calls apart.
 */
interface ProfileRetrofitService {
  @HttpPost("u/{user}")
  fun create(
    @Header("Authorization") token: String,
    @Path("user") userId: String,
    @Body user: NewUser
  ): DeferredEither<AppError, Unit>

  @HttpPost("u/{user}")
  fun save(
    @Header("Authorization") token: String,
    @Path("user") userId: String,
    @Body user: UpdateUser
  ): DeferredEither<AppError, Unit>
}
