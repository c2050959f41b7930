/*
 * Implements MonadError for EitherT over any monad M with a fixed error type E. raise and pure
 * build values straight from MF.pure, and catchWith looks at the inner Either inside M's flatMap.
 * map, ap and flatMap delegate to EitherT extensions that also take MF.
 */
package com.rensazo.recolor.domain.util.functional.trans.either

import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.Monad
import com.rensazo.recolor.domain.util.functional.hk.MonadError

class EitherTInstances<M, E> @PublishedApi internal constructor(
        @PublishedApi internal val MF: Monad<M>
) : MonadError<Hk<Hk<EitherTK, M>, E>, E> {
    override fun raise(e: E): EitherT<M, E, Nothing> =
        EitherT(MF.pure(Left(e)))

    // Left values are recovered through f; Right values are passed through unchanged.
    override fun <A> Hk<Hk<Hk<EitherTK, M>, E>, A>.catchWith(f: (E) -> Hk<Hk<Hk<EitherTK, M>, E>, A>): EitherT<M, E, A> =
        MF.run {
            // Inside MF.run, pure resolves to MF.pure because MF is the innermost receiver. A
            // Right is therefore put back into M as the same Either, not into a new EitherT.
            EitherT(this@catchWith.fix.value.flatMap { either ->
                when (either) {
                    is Left -> f(either.value).fix.value
                    is Right -> pure(either)
                }
            })
        }

    override fun <A, B> Hk<Hk<Hk<EitherTK, M>, E>, A>.map(f: (A) -> B): EitherT<M, E, B> =
        fix.map(MF, f)

    override fun <A, B> Hk<Hk<Hk<EitherTK, M>, E>, (A) -> B>.ap(fa: Hk<Hk<Hk<EitherTK, M>, E>, A>): EitherT<M, E, B> =
        this.ap(MF, fa)

    override fun <A, B> Hk<Hk<Hk<EitherTK, M>, E>, A>.flatMap(f: (A) -> Hk<Hk<Hk<EitherTK, M>, E>, B>): EitherT<M, E, B> =
        fix.flatMap(MF, f)

    override fun <A> pure(value: A): EitherT<M, E, A> =
        EitherT.Companion.pure(MF, value)
}
