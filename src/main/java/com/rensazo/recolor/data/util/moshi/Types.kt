/*
 * Private helpers that build and take apart Moshi parameterized types and annotation sets through
 * reified type parameters. The extractors return type arguments only when the receiver is a
 * ParameterizedType whose raw type is exactly T, and null otherwise. The builders pass the reified
 * classes straight to Types.newParameterizedType.
 */
package com.rensazo.recolor.data.util.moshi

import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

private inline fun <reified T> Type.params(): Array<Type>? = ((this as? ParameterizedType)?.takeIf {
        Types.getRawType(it) == T::class.java
    })
    ?.actualTypeArguments

/**
 * Gives just the first type argument, e.g. String for List<String> when T is List.
 */
private inline fun <reified T> Type.param(): Type? = ((this as? ParameterizedType)?.takeIf {
    Types.getRawType(it) == T::class.java
})
    ?.actualTypeArguments
    ?.first()

private inline fun <reified T, reified A> type1(): ParameterizedType = Types.newParameterizedType(T::class.java, A::class.java)

private inline fun <reified T, reified A, reified B> type2(): ParameterizedType =
    Types.newParameterizedType(T::class.java, A::class.java, B::class.java)

/**
 * Lets the second argument be a full Type, such as a nested parameterized type, instead of a plain
 * class.
 */
private inline fun <reified T, reified A> type2(second: Type): ParameterizedType =
    Types.newParameterizedType(T::class.java, A::class.java, second)

private inline fun <reified T : Any> type(vararg types: Type): ParameterizedType = Types.newParameterizedType(T::class.java, *types)

/**
 * Moshi returns null when T is absent from the set, so the result is then empty rather than null.
 */
private inline fun <reified T : Annotation> Set<Annotation>.annotationsFrom(): Set<Annotation> =
    Types.nextAnnotations(this, T::class.java) ?: emptySet()
