/*
 * Evaluates a boolean expression tree on an Evaluator: composite nodes fold their children under
 * And or Or, and binary nodes look up a value and compare it with a constant.
 */
package com.rensazo.recolor.domain.notifications

fun Evaluator.evaluate(expr: EitherBase): Outcome = when (expr) {
  is BinaryApply<*> -> evalBinary(expr)
  is CompositeExpression -> evalNary(expr)
}

private fun Evaluator.evalNary(expr: CompositeExpression): Outcome {
  // Once an And reaches false or an Or reaches true, each later child gets constant(outcome)
  // instead of evaluate. For example, in And [false, x], x is never evaluated.
  val init = when (expr.operation) {
    And -> true
    Or -> false
  }
  // Sub-expressions are evaluated only while the running outcome still equals the initial value.
  return combine(expr.subExpressions, init) { outcome, subExpr ->
    when (outcome) {
      init -> evaluate(subExpr)
      else -> constant(outcome)
    }
  }
}

private fun Evaluator.evalBinary(expr: BinaryApply<*>): Outcome {
  val value: Outcome = when (expr.operation) {
    is ImpliedBy -> lookup(expr.operation)
    is Implies -> lookup(expr.operation)
    is Equivalence -> lookup(expr.operation)
  }
  // The looked-up value is checked against expr.value with the chosen comparison. For example,
  // GreaterThan with a looked-up 5 and expr.value 3 gives true.
  return mapOutcome(upstream = value, f = { value ->
    when (expr.comparison) {
      Equal -> value == expr.value
      GreaterThan -> value > expr.value
      GreaterOrEqual -> value >= expr.value
      LessThan -> value < expr.value
      LessOrEqual -> value <= expr.value
    }
  })
}
