/*
 * Holds two Int gradient endpoint values and can travel through Java serialization.
 */
package com.rensazo.recolor.domain.model

import java.io.Serializable

data class ProfileTheme(
    val gradientStart: Int,
    val gradientEnd: Int,
) : Serializable
