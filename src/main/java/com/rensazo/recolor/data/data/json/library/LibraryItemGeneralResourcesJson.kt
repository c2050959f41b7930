/*
 * Holds the file names of one library item's image resources. idx and art are required, the other
 * six may be absent or null, and four of them are read under lowercase or dotted JSON keys.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LibraryItemGeneralResourcesJson(
        /** Main Image */
        val idx: String,

        /** Image outside book **/
        val idx2: String?,

        /** Line Art */
        val art: String,

        /** Transparent Layer */
        val tobj: String?,

        @Json(name = "normalmap") val normalMap: String?,

        @Json(name = "controlmap") val controlMap: String?,

        @Json(name = "envmap") val envMap: String?,

        @Json(name = "sky.background") val skyBackground: String?
)
