/*
 * Holds a required general resource set and an optional 3D config that defaults to null.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LibraryItemResourcesJson(
  val resources: LibraryItemGeneralResourcesJson,
  val config: Config3dJson? = null
)
