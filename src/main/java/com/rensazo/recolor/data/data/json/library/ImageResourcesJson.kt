/*
 * Holds the thumbnail path read from a resources object's "thumb" key.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.Json

class ImageResourcesJson(
  @field:Json(name = "thumb") val thumb: String
)
