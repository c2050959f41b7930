/*
 * Sets the JVM class name to DrawingKt; is3d reports whether config3d is present.
 */
@file:JvmName("DrawingKt")

package com.rensazo.recolor.domain.model

fun Drawing.is3d(): Boolean = config3d != null
