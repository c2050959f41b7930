/*
 * Case analysis over the three kinds of parameter value. fold takes one handler per kind, and
 * foldK takes handlers that return their values in F. The result is cast to T, which holds because
 * each sealed subclass fixes T to the type its handler returns.
 */
package com.rensazo.recolor.domain.notifications.conditions

import com.rensazo.recolor.domain.util.functional.hk.Hk

@Suppress("UNCHECKED_CAST")
fun <T> Parameter<T>.fold(
  onBoolean: (BooleanParameter) -> Boolean,
  onLong: (LongParameter) -> Long,
  onString: (StringParameter) -> String
): T =
  when (this) {
    is BooleanParameter -> onBoolean(this)
    is LongParameter -> onLong(this)
    is StringParameter -> onString(this)
  } as T

@Suppress("UNCHECKED_CAST")
fun <F, T> Parameter<T>.foldK(
  onBoolean: (BooleanParameter) -> Hk<F, Boolean>,
  onLong: (LongParameter) -> Hk<F, Long>,
  onString: (StringParameter) -> Hk<F, String>
): Hk<F, T> =
  when (this) {
    is BooleanParameter -> onBoolean(this)
    is LongParameter -> onLong(this)
    is StringParameter -> onString(this)
  } as Hk<F, T>
