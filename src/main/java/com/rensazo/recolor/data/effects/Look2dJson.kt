package com.rensazo.recolor.data.effects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
/**
 * isVideo defaults to whether title is in VIDEO_2D_EFFECTS. The flag-like fields are Strings, not
 * Booleans, and default to the text "false".
 */
data class Look2dJson(
    override val title: String,
    val type: String = "image",
    override val icon: String,
    override val premium: Boolean = false,
    override val isVideo: Boolean = VIDEO_2D_EFFECTS.contains(title),
    val debug: String = "false",
    val fsh: String?,
    @Json(name = "generate_outline_blurmaps") val generateOutlineBlurMaps: String = "false",
    @Json(name = "uvmatrix") val uvMatrix: String?,
    @Json(name = "require_refresh") val requireRefresh: String = "false",
    @Json(name = "layersdef") val layersDef: String
): LookJson()
