/*
 * Maps a parsed Config3dJson onto the domain Config3d by passing every field positionally and
 * turning two of them into booleans on the way; Moshi finds the conversion through its @FromJson
 * annotation.
 */
package com.rensazo.recolor.data.data.json.library

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.Config3d

object Config3dJsonAdapter {
  /**
   * Arguments are positional, so their order must match Config3d's parameters: the base material
   * values, then the ambient lighting, then three lights, each given as direction, LSub, LPow and
   * color. A null flipV yields false, and the ao flag is true only when ao reads "none" in any
   * letter case, e.g. "None".
   */
  @FromJson
  fun fromJson(json: Config3dJson): Config3d =
      Config3d(
        json.specularPow,
        json.specularMul,
        json.normalStrength,
        json.mirrorPow,
        json.mirrorMul,
        json.offsetY,
        json.ambientLight,
        json.defaultRotationAngle,
        json.defaultScaling,
        json.calculateNormals,
        json.flipV?.toBoolean() ?: false,
        json.wrapU,
        "none".equals(json.ao, ignoreCase = true),
        json.lightingAmbientR,
        json.lightingAmbientG,
        json.lightingAmbientB,
        json.lightingAmbientDiffuseMul,

        json.lightingLight1DirX,
        json.lightingLight1DirY,
        json.lightingLight1DirZ,
        json.lightingLight1LSub,
        json.lightingLight1LPow,
        json.lightingLight1ColorR,
        json.lightingLight1ColorG,
        json.lightingLight1ColorB,

        json.lightingLight2DirX,
        json.lightingLight2DirY,
        json.lightingLight2DirZ,
        json.lightingLight2LSub,
        json.lightingLight2LPow,
        json.lightingLight2ColorR,
        json.lightingLight2ColorG,
        json.lightingLight2ColorB,

        json.lightingLight3DirX,
        json.lightingLight3DirY,
        json.lightingLight3DirZ,
        json.lightingLight3LSub,
        json.lightingLight3LPow,
        json.lightingLight3ColorR,
        json.lightingLight3ColorG,
        json.lightingLight3ColorB
      )

  @ToJson
  fun toJson(config3D: Config3d): Config3dJson {
    TODO()
  }
}
