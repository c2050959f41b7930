package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

import okhttp3.ResponseBody

import unnamed.ez0
import unnamed.my0

/**
 * Takes a full URL rather than a path, so any binary resource can be fetched; the body may be
 * null.
 */
interface BinaryRetrofitService {
  @my0
  fun getBinary(@ez0 url: String): DeferredEither<AppError, ResponseBody?>
}
