/*
 * Holds the latest and all-time string lists, with allTime read and written under the JSON key
 * all_time.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeInputJson(
  val latest: List<String>,
  @Json(name = "all_time") val allTime: List<String>
)
