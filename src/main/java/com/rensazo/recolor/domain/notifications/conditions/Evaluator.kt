/*
 * Supplies each parameter's current value, wrapped in the effect type F.
 */
package com.rensazo.recolor.domain.notifications.conditions

import com.rensazo.recolor.domain.util.functional.hk.Hk

interface Evaluator<out F> {
  fun <T : Comparable<T>> eval(param: Parameter<T>): Hk<F, T>
}
