/*
 * Expression node applying one operation across a list of sub-expressions, forming a tree.
 */
package com.rensazo.recolor.domain.notifications

class NaryApply(
  val operation: NaryOperation,
  val subExpressions: List<Expr>
) : Expr()
