/*
 * Wire shape of user restrictions, where only the nested post object is required.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RestrictionsJson(
  val post: PostRestrictionsJson
)
