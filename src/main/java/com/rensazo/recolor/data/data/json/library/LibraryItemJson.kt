/*
 * Holds one library entry as read from JSON. Only name and resources are required; the flags
 * default to false and the publish date to 0 when absent.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.rensazo.recolor.data.data.json.TimeSeconds

@JsonClass(generateAdapter = true)
class LibraryItemJson(
  val name: String,
  @Json(name = "resources") val resources: ImageResourcesJson,
  val free: Boolean = false,
  val new: Boolean = false,
  @Json(name = "newlyPublished") val isNewlyPublished: Boolean = false,
  @TimeSeconds
  @Json(name = "publishDate") val publishDateMillis: Long = 0L,
  @Json(name = "3d") val is3d: Boolean = false
)
