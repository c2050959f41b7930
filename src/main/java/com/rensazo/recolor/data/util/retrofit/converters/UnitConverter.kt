/*
 * Turns a response body into Unit by closing it unread, releasing the connection.
 */
package com.rensazo.recolor.data.util.retrofit.converters

import okhttp3.ResponseBody
import retrofit2.Converter

internal object UnitConverter : Converter<ResponseBody, Unit> {
  override fun convert(value: ResponseBody) {
    value.close()
  }
}
