/*
 * Sealed base for parameters whose values are Longs, one of three kinds.
 */
package com.rensazo.recolor.domain.notifications

sealed class LongParameter: Parameter<Long>()
