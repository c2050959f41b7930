/*
 * Reader effects over F: asking, asks and reading simply call reader, so of its own members only
 * ask, reader and local need implementing.
 */
package com.rensazo.recolor.domain.util.functional.hk

interface MonadReader<F, C> : Monad<F> {
  fun ask(): Hk<F, C>

  fun <A> asking(f: (C) -> A): Hk<F, A> = reader(f)

  fun <A> asks(f: (C) -> A): Hk<F, A> = reader(f)

  fun <A> Hk<F, A>.local(f: (C) -> C): Hk<F, A>

  fun <A> reader(f: (C) -> A): Hk<F, A>

  fun <A> reading(f: (C) -> A): Hk<F, A> = reader(f)
}
