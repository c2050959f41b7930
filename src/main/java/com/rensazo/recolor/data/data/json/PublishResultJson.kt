/*
 * Wire shape of a publish response, holding a key and a url string.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PublishResultJson(
  val key: String,
  val url: String
)
