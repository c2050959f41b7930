/*
 * Wire shape of an error response: a single required string naming the error.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class ErrorJson(
  val error: String
)
