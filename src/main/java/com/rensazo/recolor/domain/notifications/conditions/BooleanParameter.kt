/*
 * Parameters with Boolean values; in ordered comparisons, false sorts before true.
 */
package com.rensazo.recolor.domain.notifications.conditions

sealed class BooleanParameter : Parameter<Boolean>()
