/*
 * Evaluates a condition tree to a Boolean inside the monad F. Each leaf gets its parameter's value
 * from the Evaluator and compares it with its constant. And and Or nodes fold their children from
 * left to right and stop evaluating once the result is settled. Effects stay inside F, and this
 * code only sequences them.
 */
package com.rensazo.recolor.domain.notifications.conditions

import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.Monad
import com.rensazo.recolor.domain.util.functional.hk.map

@Suppress("UNCHECKED_CAST")
fun <F> Monad<F>.eval(expr: Expr, evaluator: Evaluator<F>): Hk<F, Boolean> =
  when (expr) {
    is BinaryApply<*> -> untypedEval(expr, evaluator)
    is NaryApply -> evalNary(expr, evaluator)
  }

/**
 * The cast is unchecked, so a leaf's constant must really have its parameter's value type, or the
 * comparison fails at run time.
 */
@Suppress("UNCHECKED_CAST")
private fun <F> Monad<F>.untypedEval(expr: BinaryApply<*>, evaluator: Evaluator<F>): Hk<F, Boolean> =
  when (expr.parameter) {
    is BooleanParameter -> evalBinary(expr as BinaryApply<Boolean>, evaluator)
    is LongParameter -> evalBinary(expr as BinaryApply<Long>, evaluator)
    is StringParameter -> evalBinary(expr as BinaryApply<String>, evaluator)
  }

/**
 * For example, with And over [a, b, c] where a is false, acc becomes false, so b and c return
 * pure(false) without querying the evaluator.
 */
private fun <F> Monad<F>.evalNary(expr: NaryApply, evaluator: Evaluator<F>): Hk<F, Boolean> {
  val initial = expr.operation.getInitialValue()

  // Once the accumulator leaves the initial value the result is decided, so the rest is skipped.
  return expr.subExpressions.foldM(initial) { acc, subExpr ->
    if (acc == initial) eval(subExpr, evaluator)
    else pure(acc)
  }
}

private fun <F, T : Comparable<T>> Monad<F>.evalBinary(expr: BinaryApply<T>, evaluator: Evaluator<F>): Hk<F, Boolean> =
  map(evaluator.eval(expr.parameter)) { apply(expr.operation, it, expr.value) }

private fun NaryOperation.getInitialValue(): Boolean =
  when (this) {
    And -> true
    Or -> false
  }

/**
 * Strings compare lexicographically, and Booleans order false before true.
 */
private fun <T : Comparable<T>> apply(operation: BinaryOperation, a: T, b: T): Boolean =
  when (operation) {
    Eq -> a == b
    Gt -> a > b
    Gte -> a >= b
    Lt -> a < b
    Lte -> a <= b
  }

/** The same evaluation with the monad given as an argument (the conditional notification job's form). */
@JvmName("evalWith")
fun <F> eval(monad: Monad<F>, expr: Expr, evaluator: Evaluator<F>): Hk<F, Boolean> = monad.eval(expr, evaluator)
