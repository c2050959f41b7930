/*
 * Posts a purchase receipt with no Authorization header. The gaid fills the path, the signature
 * goes as the INAPP_DATA_SIGNATURE query parameter, and the purchase data string is the JSON body.
 */
package com.rensazo.recolor.data.purchases

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PurchaseRetrofitService {
  @Headers("Content-Type: application/json")
  @POST("recolor/android/purchase/{gaid}")
  fun receipt(
    @Path("gaid") gaid: String,
    @Query("INAPP_DATA_SIGNATURE") signature: String,
    @Body purchaseData: String
  ): DeferredEither<AppError, Unit>
}
