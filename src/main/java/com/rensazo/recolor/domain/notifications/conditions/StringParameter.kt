/*
 * Parameters with String values, ordered lexicographically by the comparisons.
 */
package com.rensazo.recolor.domain.notifications.conditions

sealed class StringParameter : Parameter<String>()
