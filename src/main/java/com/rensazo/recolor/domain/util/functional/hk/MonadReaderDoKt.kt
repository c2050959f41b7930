package com.rensazo.recolor.domain.util.functional.hk

import kotlin.coroutines.startCoroutine

// Runs [f] as a coroutine on a fresh do-block and returns the value it produced.
fun <F, C, A> MonadReader<F, C>.bindingReader(
  f: suspend MonadReaderDo<F, C, *>.() -> Hk<F, A>
): Hk<F, A> = MonadReaderDo<F, C, A>(this).run {
  // This object is both the block's receiver and its completion, so the final value lands where
  // [returned] reads it.
  f.startCoroutine(this, this)
  result()
}
