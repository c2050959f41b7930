/*
 * Uploads progress data in one authorized POST to v1/progressData, which yields nothing beyond
 * success or an AppError.
 */
package com.rensazo.recolor.data.publishing

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.ProgressDataRequest
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface ProgressUploadRetrofitService {
  /**
   * The fixed Content-Type header declares the body as JSON.
   */
  @Headers("Content-Type: application/json")
  @POST("v1/progressData")
  fun uploadProgressData(
    @Header("Authorization") token: String,
    @Body body: ProgressDataRequest
  ): DeferredEither<AppError, Unit>
}
