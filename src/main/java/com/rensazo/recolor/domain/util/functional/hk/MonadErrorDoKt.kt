package com.rensazo.recolor.domain.util.functional.hk

import kotlin.coroutines.startCoroutine

// Runs [f] as a coroutine on a fresh do-block and returns the value it produced.
fun <F, E, A> MonadError<F, E>.bindingError(
  f: suspend MonadErrorDo<F, E, *>.() -> Hk<F, A>
): Hk<F, A> = MonadErrorDo<F, E, A>(this).run {
  // Starting with this as both receiver and completion hands the block's result back to this
  // do-block, which [returned] then reads.
  f.startCoroutine(this, this)
  // Assumes the coroutine has already handed back its value when startCoroutine returns.
  result()
}
