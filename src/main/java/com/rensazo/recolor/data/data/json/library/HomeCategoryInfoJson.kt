/*
 * Holds a raw home category entry as decoded, with category optional.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeCategoryInfoJson(
  val title: String,
  val type: String,
  val category: String?
)
