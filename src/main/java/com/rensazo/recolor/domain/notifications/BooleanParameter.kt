/*
 * Sealed base for parameters whose values are Booleans, one of three kinds.
 */
package com.rensazo.recolor.domain.notifications

sealed class BooleanParameter: Parameter<Boolean>()
