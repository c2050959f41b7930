/*
 * Placeholder that fits any type by always throwing NotImplementedError.
 */
package com.rensazo.recolor.domain.util.error

inline fun <A> undefined(): A = throw NotImplementedError()
