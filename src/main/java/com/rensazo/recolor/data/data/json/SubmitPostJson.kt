/*
 * Wire shape of a post submission, made of two required strings: item name and thumbnail URL.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class SubmitPostJson(
  val libraryItem: String,
  val thumbUrl: String
)
