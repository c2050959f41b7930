/*
 * Downloads raw content from a URL supplied on each call; @Url replaces any fixed path, and the
 * body is declared nullable.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

import okhttp3.ResponseBody

import retrofit2.http.Url
import retrofit2.http.GET

interface BinaryRetrofitService {
  @GET
  fun getBinary(@Url url: String): DeferredEither<AppError, ResponseBody?>
}
