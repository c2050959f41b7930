/*
 * Root of the typed condition inputs; T is the value type an Evaluator yields.
 */
package com.rensazo.recolor.domain.notifications.conditions

sealed class Parameter<out T>
