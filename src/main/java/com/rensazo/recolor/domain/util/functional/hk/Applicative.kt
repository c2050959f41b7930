package com.rensazo.recolor.domain.util.functional.hk

import unnamed.Kind

interface Applicative: Functor {
  fun pure(a: Any?): Kind<*, *>

  fun ap(ff: Kind<*, *>, fa: Kind<*, *>): Kind<*, *>

  /**
   * Keeps the effects of both sides, in order, but only the value of fb.
   */
  fun Kind<*, *>.productR(fb: Kind<*, *>): Kind<*, *> =
    ap(map(this) { { b: Any? -> b } }, fb)

  fun just(a: Any?): Kind<*, *> = pure(a)

  fun Collection<Kind<*, *>>.sequence(): Kind<*, *> {
    // Starts from an empty list so an empty collection yields just(emptyList()).
    var acc = just(emptyList<Any?>())
    for(value in this) {
      @Suppress("UNCHECKED_CAST")
      acc = ap(map(acc) { list -> { elem: Any? -> (list as List<Any?>) + elem } }, value)
    }
    return acc
  }

  fun Collection<Any?>.traverse(f: (Any?) -> Kind<*, *>): Kind<*, *> =
    this.map(f).sequence()
}
