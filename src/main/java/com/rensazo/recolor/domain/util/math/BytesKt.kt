/*
 * Clamps an Int to 0..255 first, so 300 becomes byte -1.
 */
package com.rensazo.recolor.domain.util.math

fun Int.coerceToByte(): Byte = coerceIn(0, 255).toByte()
