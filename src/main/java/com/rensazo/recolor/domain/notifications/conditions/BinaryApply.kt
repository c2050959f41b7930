/*
 * Leaf condition that compares the parameter's evaluated value with value using operation.
 */
package com.rensazo.recolor.domain.notifications.conditions

class BinaryApply<T>(
  val operation: BinaryOperation,
  val parameter: Parameter<T>,
  val value: T
) : Expr()
