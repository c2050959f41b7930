/*
 * Parameters with Long values, which leaves compare numerically with their constant.
 */
package com.rensazo.recolor.domain.notifications.conditions

sealed class LongParameter : Parameter<Long>()
