/*
 * Performs case analysis over the three parameter kinds, returning either a plain value or a value
 * wrapped in Hk, and casts the result back to the parameter's type T.
 */
@file:JvmName("ParameterKt")

package com.rensazo.recolor.domain.notifications

import com.rensazo.recolor.domain.util.functional.hk.Hk

/**
 * Only the branch matching the runtime kind runs; the unchecked cast to T matches because
 * BooleanParameter extends Parameter<Boolean>, and likewise for Long and String.
 */
inline fun <T> Parameter<T>.fold(
    onBoolean: (BooleanParameter) -> Boolean,
    onLong: (LongParameter) -> Long,
    onString: (StringParameter) -> String
): T =
  when (this) {
    is BooleanParameter -> onBoolean(this)
    is LongParameter -> onLong(this)
    is StringParameter -> onString(this)
  } as T

/**
 * Uses the same dispatch as fold, but for lambdas returning Hk values that share one F.
 */
inline fun <F, T> Parameter<T>.foldK(
  onBoolean: (BooleanParameter) -> Hk<F, Boolean>,
  onLong: (LongParameter) -> Hk<F, Long>,
  onString: (StringParameter) -> Hk<F, String>
): Hk<F, T> =
  when (this) {
    is BooleanParameter -> onBoolean(this)
    is LongParameter -> onLong(this)
    is StringParameter -> onString(this)
  } as Hk<F, T>
