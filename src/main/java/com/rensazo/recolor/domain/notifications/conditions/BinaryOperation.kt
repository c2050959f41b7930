/*
 * Comparisons for a leaf, read as evaluated value op constant; Gt means value > constant.
 */
package com.rensazo.recolor.domain.notifications.conditions

sealed class BinaryOperation

object Eq : BinaryOperation()

object Gt : BinaryOperation()

object Gte : BinaryOperation()

object Lt : BinaryOperation()

object Lte : BinaryOperation()
