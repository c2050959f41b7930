package com.rensazo.recolor.domain.notifications

/**
 * Sealed root of typed parameters; for example, T is Boolean for BooleanParameter.
 */
sealed class Parameter<T>
