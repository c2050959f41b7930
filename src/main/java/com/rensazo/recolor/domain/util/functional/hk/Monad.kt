package com.rensazo.recolor.domain.util.functional.hk

import kotlin.coroutines.startCoroutine
import unnamed.Kind
import unnamed.MonadDo

interface Monad: Applicative {
  fun flatMap(fa: Kind<*, *>, f: (Any?) -> Kind<*, *>): Kind<*, *>

  fun Kind<*, *>.flatMapping(f: suspend MonadDo.(Any?) -> Kind<*, *>): Kind<*, *> =
      flatMap(this) { a -> binding { f(a) } }

  fun Iterable<Any?>.foldM(acc: Any?, f: (Any?, Any?) -> Kind<*, *>): Kind<*, *> {
    var wAcc = pure(acc)
    for (item in this) {
      // Threads acc left to right; an empty iterable gives pure(acc).
      wAcc = flatMap(wAcc) { acc -> f(acc, item) }
    }
    return wAcc
  }

  fun binding(f: suspend MonadDo.() -> Kind<*, *>): Kind<*, *> {
    val monadDo = MonadDo(this)
    // The block runs until its first bind or its end, so result() is read only after that point.
    f.startCoroutine(monadDo, monadDo)
    return monadDo.result()
  }
}
