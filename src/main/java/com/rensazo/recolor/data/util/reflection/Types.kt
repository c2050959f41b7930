/*
 * Casts a Type to ParameterizedType, giving null for plain classes and other Type kinds.
 */
package com.rensazo.recolor.data.util.reflection

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

fun Type.getParameterized(): ParameterizedType? = this as? ParameterizedType
