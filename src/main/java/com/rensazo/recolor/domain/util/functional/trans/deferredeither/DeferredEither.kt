/*
 * Wraps a coroutine Deferred that yields an Either, delegating every Deferred operation to it
 * while also typing it as Hk<Hk<DeferredEitherK, A>, B>.
 */
package com.rensazo.recolor.domain.util.functional.trans.deferredeither

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.hk.Hk

import kotlinx.coroutines.Deferred

data class DeferredEither<out A, out B> private constructor(
        private val value: Deferred<Either<A, B>>
) : Hk<Hk<DeferredEitherK, A>, B>, Deferred<Either<A, B>> by value {
    @Suppress("UNCHECKED_CAST")
    companion object {
        /**
         * An argument that is already a DeferredEither is returned unchanged rather than wrapped
         * twice; any other value is cast from Deferred<out Either> to Deferred<Either> and
         * wrapped.
         */
        operator fun <A, B> invoke(value: Deferred<out Either<A, B>>): DeferredEither<A, B> =
                value as? DeferredEither<A, B> ?: DeferredEither(value as Deferred<Either<A, B>>)
    }
}
