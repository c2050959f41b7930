/*
 * Defines map for a kind F and builds replace on it, which keeps the kind's shape but swaps each
 * value for a fixed one.
 */
package com.rensazo.recolor.domain.util.functional.hk

interface Functor<F> {
  fun <A, B> Hk<F, A>.map(f: (A) -> B): Hk<F, B>

  fun <A, B> ((A) -> B).map(fa: Hk<F, A>): Hk<F, B> = fa.map(this)

  fun <A, B> Hk<F, A>.replace(b: B): Hk<F, B> =
      map(this) { b }

  fun <A, B> A.replace(fb: Hk<F, B>): Hk<F, A> = fb.replace(this)
}

fun <F, A, B> Functor<F>.map(fa: Hk<F, A>, f: (A) -> B): Hk<F, B> = fa.map(f)
