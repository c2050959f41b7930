/*
 * Sealed base for parameters whose values are Strings, one of three kinds.
 */
package com.rensazo.recolor.domain.notifications

sealed class StringParameter: Parameter<String>()
