/*
 * Implements Monad for IdentityK as one stateless object. map, ap and flatMap forward to the
 * top-level extensions in IdentityKt, and pure constructs Identity directly.
 */
package com.rensazo.recolor.domain.util.functional.identity

import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.Monad
// Aliased so the top-level extensions are called instead of the members below
import com.rensazo.recolor.domain.util.functional.identity.ap as identityAp
import com.rensazo.recolor.domain.util.functional.identity.flatMap as identityFlatMap
import com.rensazo.recolor.domain.util.functional.identity.map as identityMap

/**
 * The Identity companion factories return this one object, so instances, applicative and monad
 * callers all share it.
 */
object IdentityInstances: Monad<IdentityK> {
  override fun <A, B> Hk<IdentityK, A>.map(f: (A) -> B): Identity<B> =
      identityMap(f)

  override fun <A, B> Hk<IdentityK, (A) -> B>.ap(fa: Hk<IdentityK, A>): Identity<B> =
      identityAp(fa)

  override fun <A> pure(value: A): Identity<A> =
      Identity(value)

  override fun <A, B> Hk<IdentityK, A>.flatMap(f: (A) -> Hk<IdentityK, B>): Identity<B> =
      identityFlatMap(f)
}
