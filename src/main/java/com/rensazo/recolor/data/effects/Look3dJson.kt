package com.rensazo.recolor.data.effects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
/**
 * Unlike Look2dJson, isVideo defaults by checking title against VIDEO_3D_EFFECTS. camera is required,
 * while the shader and light fields may be null.
 */
data class Look3dJson(
    override val title: String,
    val type: String = "image",
    override val icon: String,
    override val premium: Boolean = false,
    override val isVideo: Boolean = VIDEO_3D_EFFECTS.contains(title),
    val projection: String?,
    val camera: String,
    val fsh: String?,
    val vsh: String?,
    val light: String?,
    @Json(name = "shattr") val shAttr: String?
): LookJson()
