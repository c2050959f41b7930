/*
 * Wraps a function from context C to A as a higher-kinded value.
 */
package com.rensazo.recolor.domain.util.functional.reader

import com.rensazo.recolor.domain.util.functional.hk.Hk

class Reader<C, A>(val run: (C) -> A) : Hk<Hk<ReaderK, C>, A> {
  companion object
}
