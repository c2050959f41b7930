/*
 * Declares the profile write endpoints. create and save both POST to u/{user} with the same
 * Authorization header, so the two requests differ only in their body, a NewUser or an UpdateUser.
 */
package com.rensazo.recolor.data.profile

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.NewUser
import com.rensazo.recolor.domain.model.UpdateUser
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface ProfileRetrofitService {
  @POST("u/{user}")
  fun create(
    @Header("Authorization") token: String,
    @Path("user") userId: String,
    @Body user: NewUser
  ): DeferredEither<AppError, Unit>

  @POST("u/{user}")
  fun save(
    @Header("Authorization") token: String,
    @Path("user") userId: String,
    @Body user: UpdateUser
  ): DeferredEither<AppError, Unit>
}
