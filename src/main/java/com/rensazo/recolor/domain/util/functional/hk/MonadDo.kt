/*
 * Runs a suspend block as a coroutine, with one MonadDo as both receiver and completion, and
 * returns its result.
 */
package com.rensazo.recolor.domain.util.functional.hk

import kotlin.coroutines.startCoroutine

class MonadDo<F, A>(MF: Monad<F>) : BaseDo<F, A>(MF), Monad<F> by MF

@Suppress("UNCHECKED_CAST")
fun <F, A> Monad<F>.binding(f: suspend MonadDo<F, *>.() -> Hk<F, A>): Hk<F, A> {
  val md = MonadDo<F, A>(this@binding)
  f.startCoroutine(md, md)
  return md.result()
}
