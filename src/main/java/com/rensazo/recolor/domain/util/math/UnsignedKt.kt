/*
 * Reads a signed byte as 0..255 by masking, so -1 becomes 255.
 */
package com.rensazo.recolor.domain.util.math

val Byte.uShort: Int get() = toInt().and(0xff)
