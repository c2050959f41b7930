package com.rensazo.recolor.data.util.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Reified type parameter lets callers write adapter<Foo>() instead of passing a Class.
 */
private inline fun <reified T> Moshi.adapter(): JsonAdapter<T> = adapter(T::class.java)

// The unused dummy parameter keeps the JVM signature apart from the single-type overload above.
private inline fun <reified T, reified AnnotationT: Annotation> Moshi.adapter(dummy: Unit = Unit): JsonAdapter<T> = adapter(T::class.java, AnnotationT::class.java)
