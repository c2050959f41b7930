/*
 * Holds every setting for a 3D view as one immutable value: material terms, placement defaults,
 * four boolean switches, an ambient colour with its multiplier, and three lights. Each light
 * repeats the same eight fields: a direction, LSub, LPow and a colour.
 */
package com.rensazo.recolor.domain.model

/**
 * No parameter has a default, so building one needs all 41 values. As a data class, two configs
 * with equal fields are equal, and copy can change one field, such as a single light's colour
 * channel, while keeping the rest.
 */
data class Config3d(
    val specularPow: Float,
    val specularMul: Float,
    val normalStrength: Float,
    val mirrorPow: Float,
    val mirrorMul: Float,
    val offsetY: Float,
    val ambientLight: Float,
    val defaultRotationAngle: Float,
    val defaultScaling: Float,
    val calculateNormals: Boolean,
    val flipV: Boolean,
    val wrapU: Boolean,
    val noAo: Boolean,
    val lightingAmbientR: Float,
    val lightingAmbientG: Float,
    val lightingAmbientB: Float,
    val lightingAmbientDiffuseMul: Float,
    val lightingLight1DirX: Float,
    val lightingLight1DirY: Float,
    val lightingLight1DirZ: Float,
    val lightingLight1LSub: Float,
    val lightingLight1LPow: Float,
    val lightingLight1ColorR: Float,
    val lightingLight1ColorG: Float,
    val lightingLight1ColorB: Float,
    val lightingLight2DirX: Float,
    val lightingLight2DirY: Float,
    val lightingLight2DirZ: Float,
    val lightingLight2LSub: Float,
    val lightingLight2LPow: Float,
    val lightingLight2ColorR: Float,
    val lightingLight2ColorG: Float,
    val lightingLight2ColorB: Float,
    val lightingLight3DirX: Float,
    val lightingLight3DirY: Float,
    val lightingLight3DirZ: Float,
    val lightingLight3LSub: Float,
    val lightingLight3LPow: Float,
    val lightingLight3ColorR: Float,
    val lightingLight3ColorG: Float,
    val lightingLight3ColorB: Float
)
