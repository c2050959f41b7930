/*
 * Expression node combining one operation, a parameter, and a value of that parameter's type.
 */
package com.rensazo.recolor.domain.notifications

class BinaryApply<T>(
  val operation: BinaryOperation,
  val parameter: Parameter<T>,
  val value: T
) : Expr()
