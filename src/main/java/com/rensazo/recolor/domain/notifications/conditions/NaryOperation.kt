/*
 * And starts its fold at true and Or at false; the first differing child settles the result.
 */
package com.rensazo.recolor.domain.notifications.conditions

sealed class NaryOperation

object And : NaryOperation()

object Or : NaryOperation()
