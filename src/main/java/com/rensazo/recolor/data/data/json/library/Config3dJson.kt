/*
 * Holds the settings for a 3D render as read from JSON: surface shading (specular, normal
 * strength, mirror), vertical offset, ambient light, default rotation and scaling, flags, and an
 * ambient colour plus three lights, each with a direction, colour and two factors. The dotted keys
 * such as "lighting.light1.dir.x" are single flat top-level JSON keys, not nested objects. Every
 * property has a default, so a document may give any subset of keys.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Config3dJson(
  @Json(name = "specularpow") val specularPow: Float = 10f,
  @Json(name = "specularmul") val specularMul: Float = 0.7f,
  @Json(name = "normalstrength") val normalStrength: Float = 1.0f,
  @Json(name = "mirrowpow") val mirrorPow: Float = 10f,
  @Json(name = "mirrormul") val mirrorMul: Float = 1f,
  @Json(name = "offsety") val offsetY: Float = 0f,
  @Json(name = "ambient_light") val ambientLight: Float = 0.75f,
  @Json(name = "default_rotation_angle") val defaultRotationAngle: Float = 0f,
  @Json(name = "default_scaling") val defaultScaling: Float = 1f,
  @Json(name = "calculate_normals") val calculateNormals: Boolean = false,
  @Json(name = "flipv") val flipV: String? = null,
  @Json(name = "wrapu") val wrapU: Boolean = false,
  val ao: String? = null,

  @Json(name = "lighting.ambient.r") val lightingAmbientR: Float = 0.3f,
  @Json(name = "lighting.ambient.g") val lightingAmbientG: Float = 0.3f,
  @Json(name = "lighting.ambient.b") val lightingAmbientB: Float = 0.3f,
  @Json(name = "lighting.ambient.diffuse.mul") val lightingAmbientDiffuseMul: Float = 0.9f,
  @Json(name = "lighting.light1.dir.x") val lightingLight1DirX: Float = 1f,
  @Json(name = "lighting.light1.dir.y") val lightingLight1DirY: Float = -1f,
  @Json(name = "lighting.light1.dir.z") val lightingLight1DirZ: Float = -0.1f,
  @Json(name = "lighting.light1.lsub") val lightingLight1LSub: Float = 0f,
  @Json(name = "lighting.light1.lpow") val lightingLight1LPow: Float = 2f,
  @Json(name = "lighting.light1.color.r") val lightingLight1ColorR: Float = 0.75f,
  @Json(name = "lighting.light1.color.g") val lightingLight1ColorG: Float = 0.5f,
  @Json(name = "lighting.light1.color.b") val lightingLight1ColorB: Float = 0.5f,
  @Json(name = "lighting.light2.dir.x") val lightingLight2DirX: Float = -0.5f,
  @Json(name = "lighting.light2.dir.y") val lightingLight2DirY: Float = -0.5f,
  @Json(name = "lighting.light2.dir.z") val lightingLight2DirZ: Float = 1f,
  @Json(name = "lighting.light2.lsub") val lightingLight2LSub: Float = 0f,
  @Json(name = "lighting.light2.lpow") val lightingLight2LPow: Float = 2.5f,
  @Json(name = "lighting.light2.color.r") val lightingLight2ColorR: Float = 1f,
  @Json(name = "lighting.light2.color.g") val lightingLight2ColorG: Float = 1f,
  @Json(name = "lighting.light2.color.b") val lightingLight2ColorB: Float = 1f,
  @Json(name = "lighting.light3.dir.x") val lightingLight3DirX: Float = 2f,
  @Json(name = "lighting.light3.dir.y") val lightingLight3DirY: Float = 2f,
  @Json(name = "lighting.light3.dir.z") val lightingLight3DirZ: Float = 1f,
  @Json(name = "lighting.light3.lsub") val lightingLight3LSub: Float = 0f,
  @Json(name = "lighting.light3.lpow") val lightingLight3LPow: Float = 4f,
  @Json(name = "lighting.light3.color.r") val lightingLight3ColorR: Float = 1f,
  @Json(name = "lighting.light3.color.g") val lightingLight3ColorG: Float = 1f,
  @Json(name = "lighting.light3.color.b") val lightingLight3ColorB: Float = 1f
)
