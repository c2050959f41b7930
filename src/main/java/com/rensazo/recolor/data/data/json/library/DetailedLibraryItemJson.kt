/*
 * Describes one library item read from JSON; free defaults to false and config to null when
 * absent.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DetailedLibraryItemJson(
  val name: String,
  val free: Boolean = false,
  val resources: LibraryItemResourcesJson,
  val config: Config3dJson? = null
)
