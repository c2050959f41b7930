/*
 * Lets nullable values be combined in sequence: binding runs a suspend block whose bind and guard
 * calls either let it finish with its result or drop it with null, bindingRun does this inside a
 * Job, and lifted calls a function only when all arguments are non-null.
 */
package com.rensazo.recolor.domain.util.functional.option

import com.rensazo.recolor.domain.util.coroutines.invoke
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Job

object Option {
  fun <A> binding(
    f: suspend OptionDo<*>.() -> A
  ): A? {
    val od = OptionDo<A>()
    // od is both receiver and completion, and its empty context has no dispatcher, so the block
    // runs on this thread before the return; returnedOption stays null if a bind stops the block.
    f.startCoroutine(od, od)
    return od.returnedOption
  }

  fun bindingRun(
    context: CoroutineContext,
    f: suspend OptionDo<*>.() -> Unit
  ): Job = invoke(context) { binding(f) }

  /**
   * Any null argument gives null without calling f, e.g. lifted(1, null) { a, b -> a + b } is
   * null.
   */
  inline fun <A, B, C> lifted(fa: A?, fb: B?, f: (A, B) -> C): C? = when {
    fa == null -> null
    fb == null -> null
    else -> f(fa, fb)
  }

  inline fun <A, B, C, D> lifted(fa: A?, fb: B?, fc: C?, f: (A, B, C) -> D): D? = when {
    fa == null -> null
    fb == null -> null
    fc == null -> null
    else -> f(fa, fb, fc)
  }

  inline fun <A, B, C, D, E> lifted(fa: A?, fb: B?, fc: C?, fd: D?, f: (A, B, C, D) -> E): E? = when {
    fa == null -> null
    fb == null -> null
    fc == null -> null
    fd == null -> null
    else -> f(fa, fb, fc, fd)
  }

  inline fun <A, B, C, D, E, F> lifted(fa: A?, fb: B?, fc: C?, fd: D?, fe: E?, f: (A, B, C, D, E) -> F): F? = when {
    fa == null -> null
    fb == null -> null
    fc == null -> null
    fd == null -> null
    fe == null -> null
    else -> f(fa, fb, fc, fd, fe)
  }
}
