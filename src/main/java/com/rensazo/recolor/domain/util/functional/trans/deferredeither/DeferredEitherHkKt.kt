/*
 * Converts between the Hk encoding and DeferredEither. fix is a cast down and throws
 * ClassCastException if the value isn't a DeferredEither, while hk wraps a Deferred<Either>.
 */
package com.rensazo.recolor.domain.util.functional.trans.deferredeither

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.hk.Hk

import kotlinx.coroutines.Deferred

inline val <A, B> Hk<Hk<DeferredEitherK, A>, B>.fix: DeferredEither<A, B>
  get() = this as DeferredEither<A, B>

inline val <A, B> Deferred<Either<A, B>>.hk: DeferredEither<A, B>
  get() = DeferredEither.invoke(this)
