/*
 * Combines subexpressions with And or Or, evaluated in list order until decided.
 */
package com.rensazo.recolor.domain.notifications.conditions

class NaryApply(
  val operation: NaryOperation,
  val subExpressions: List<Expr>
) : Expr()
