/*
 * Inline class that gives picture ids their own type, distinct from a plain Long.
 */
package com.rensazo.recolor.domain.model

import kotlin.jvm.JvmInline

@JvmInline
value class ColoredPictureId(val value: Long)
