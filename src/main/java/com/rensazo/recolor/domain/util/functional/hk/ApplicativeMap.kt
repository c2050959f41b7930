/*
 * Lifts a plain function of two to ten arguments over that many wrapped values of one applicative
 * F. Each overload curries f, wraps it with pure, then calls ap once per argument in parameter
 * order. Each step fills one argument and shortens the wrapped function by one parameter, so the
 * effects combine left to right, starting with fa.
 */
package com.rensazo.recolor.domain.util.functional.hk

import com.rensazo.recolor.domain.util.functional.curry

/**
 * Trace for two arguments: pure(f.curry()) is Hk<F, (A) -> (B) -> C>, ap(fa) gives Hk<F, (B) ->
 * C>, and ap(fb) gives Hk<F, C>.
 */
@Suppress("UNCHECKED_CAST")
fun <F, A, B, C> Applicative<F>.map(
  fa: Hk<F, A>,
  fb: Hk<F, B>,
  f: (A, B) -> C
): Hk<F, C> =
  pure(f.curry()).ap(fa).ap(fb)

/**
 * Each form adds one ap to the one before, and the number of ap calls must equal f's arity or the
 * types do not line up.
 */
@Suppress("UNCHECKED_CAST")
fun <F, A, B, C, D> Applicative<F>.map(
  fa: Hk<F, A>,
  fb: Hk<F, B>,
  fc: Hk<F, C>,
  f: (A, B, C) -> D
): Hk<F, D> =
  pure(f.curry()).ap(fa).ap(fb).ap(fc)

@Suppress("UNCHECKED_CAST")
fun <F, A, B, C, D, E> Applicative<F>.map(
  fa: Hk<F, A>,
  fb: Hk<F, B>,
  fc: Hk<F, C>,
  fd: Hk<F, D>,
  f: (A, B, C, D) -> E
): Hk<F, E> =
  pure(f.curry()).ap(fa).ap(fb).ap(fc).ap(fd)

@Suppress("UNCHECKED_CAST")
fun <F, A, B, C, D, E, G> Applicative<F>.map(
  fa: Hk<F, A>,
  fb: Hk<F, B>,
  fc: Hk<F, C>,
  fd: Hk<F, D>,
  fe: Hk<F, E>,
  f: (A, B, C, D, E) -> G
): Hk<F, G> =
  pure(f.curry()).ap(fa).ap(fb).ap(fc).ap(fd).ap(fe)

@Suppress("UNCHECKED_CAST")
fun <F, A, B, C, D, E, G, H> Applicative<F>.map(
  fa: Hk<F, A>,
  fb: Hk<F, B>,
  fc: Hk<F, C>,
  fd: Hk<F, D>,
  fe: Hk<F, E>,
  fg: Hk<F, G>,
  f: (A, B, C, D, E, G) -> H
): Hk<F, H> =
  pure(f.curry()).ap(fa).ap(fb).ap(fc).ap(fd).ap(fe).ap(fg)

@Suppress("UNCHECKED_CAST")
fun <F, A, B, C, D, E, G, H, I> Applicative<F>.map(
  fa: Hk<F, A>,
  fb: Hk<F, B>,
  fc: Hk<F, C>,
  fd: Hk<F, D>,
  fe: Hk<F, E>,
  fg: Hk<F, G>,
  fh: Hk<F, H>,
  f: (A, B, C, D, E, G, H) -> I
): Hk<F, I> =
  pure(f.curry()).ap(fa).ap(fb).ap(fc).ap(fd).ap(fe).ap(fg).ap(fh)

@Suppress("UNCHECKED_CAST")
fun <F, A, B, C, D, E, G, H, I, J> Applicative<F>.map(
  fa: Hk<F, A>,
  fb: Hk<F, B>,
  fc: Hk<F, C>,
  fd: Hk<F, D>,
  fe: Hk<F, E>,
  fg: Hk<F, G>,
  fh: Hk<F, H>,
  fi: Hk<F, I>,
  f: (A, B, C, D, E, G, H, I) -> J
): Hk<F, J> =
  pure(f.curry()).ap(fa).ap(fb).ap(fc).ap(fd).ap(fe).ap(fg).ap(fh).ap(fi)

/**
 * Type letters skip F because F names the container. In the ten-argument form below, L is the
 * tenth input and K is the result.
 */
@Suppress("UNCHECKED_CAST")
fun <F, A, B, C, D, E, G, H, I, J, K> Applicative<F>.map(
  fa: Hk<F, A>,
  fb: Hk<F, B>,
  fc: Hk<F, C>,
  fd: Hk<F, D>,
  fe: Hk<F, E>,
  fg: Hk<F, G>,
  fh: Hk<F, H>,
  fi: Hk<F, I>,
  fj: Hk<F, J>,
  f: (A, B, C, D, E, G, H, I, J) -> K
): Hk<F, K> =
  pure(f.curry()).ap(fa).ap(fb).ap(fc).ap(fd).ap(fe).ap(fg).ap(fh).ap(fi).ap(fj)

/**
 * Ten-argument form, same pattern.
 */
@Suppress("UNCHECKED_CAST")
fun <F, A, B, C, D, E, G, H, I, J, L, K> Applicative<F>.map(
  fa: Hk<F, A>,
  fb: Hk<F, B>,
  fc: Hk<F, C>,
  fd: Hk<F, D>,
  fe: Hk<F, E>,
  fg: Hk<F, G>,
  fh: Hk<F, H>,
  fi: Hk<F, I>,
  fj: Hk<F, J>,
  fl: Hk<F, L>,
  f: (A, B, C, D, E, G, H, I, J, L) -> K
): Hk<F, K> =
  pure(f.curry()).ap(fa).ap(fb).ap(fc).ap(fd).ap(fe).ap(fg).ap(fh).ap(fi).ap(fj).ap(fl)
