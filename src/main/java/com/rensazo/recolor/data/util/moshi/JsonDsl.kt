/*
 * Declares a Kotlin DSL marker annotation that can be put on classes and types.
 */
package com.rensazo.recolor.data.util.moshi

import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
@DslMarker
annotation class JsonDsl
