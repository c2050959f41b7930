/*
 * Wraps an ApplicativeError so its extension members can be used inside a scope such as run or
 * with. Every override forwards to AF. The private typed helpers build on the forwarded pure and
 * raise.
 */
package com.rensazo.recolor.domain.util.functional.hk

import com.rensazo.recolor.domain.util.functional.either.EitherK

class ApplicativeErrorSyntax<F, E>(private val AF: ApplicativeError<F, E>) : ApplicativeError<F, E> {
    override val <A> A.pure: Hk<F, A>
        get() = AF.run { this@pure.pure }

    override fun <A> pure(value: A): Hk<F, A> = AF.pure(value)

    override fun <A, B> Hk<F, (A) -> B>.ap(fa: Hk<F, A>): Hk<F, B> = AF.run { ap(fa) }

    override fun <A, B> Hk<F, A>.map(f: (A) -> B): Hk<F, B> = AF.run { map(f) }

    override fun <A, B> ((A) -> B).map(fa: Hk<F, A>): Hk<F, B> = AF.run { map(fa) }

    override fun <A> Hk<F, A>.`catch`(f: (E) -> A): Hk<F, A> = AF.run { `catch`(f) }

    override fun <A> Hk<F, A>.catchWith(f: (E) -> Hk<F, A>): Hk<F, A> = AF.run { catchWith(f) }

    // Only exceptions of type X become errors, anything else is rethrown
    private inline fun <A, reified X: Exception> exceptionalTyped(error: E, f: () -> A): Hk<F, A> =
        try {
            pure(f())
        } catch (e: Exception) {
            if (X::class.java.isInstance(e)) raise(error) else throw e
        }

    /**
     * Works like exceptionalTyped, except the error is built by recover from the exception cast to
     * X. Reified X lets the type check happen at runtime without a KClass argument.
     */
    private inline fun <A, reified X: Exception> exceptionalTypedWith(recover: (X) -> E, f: () -> A): Hk<F, A> =
        try {
            pure(f())
        } catch (e: Exception) {
            if (X::class.java.isInstance(e)) raise(recover(X::class.java.cast(e))) else throw e
        }

    override fun <A> Hk<Hk<EitherK, E>, A>.fromEither(): Hk<F, A> = AF.run { fromEither() }

    override fun <A, B> Hk<F, A>.sequenceL(fb: Hk<F, B>): Hk<F, A> = AF.run { sequenceL(fb) }

    override fun <A, B> Hk<F, A>.sequenceR(fb: Hk<F, B>): Hk<F, B> = AF.run { sequenceR(fb) }

    override fun <A, B> Hk<F, A>.replace(b: B): Hk<F, B> = AF.run { replace(b) }

    /**
     * this@replace keeps the plain value as the receiver, since a bare this inside AF.run would be
     * AF.
     */
    override fun <A, B> A.replace(fb: Hk<F, B>): Hk<F, A> = AF.run { this@replace.replace(fb) }

    override fun raise(e: E): Hk<F, Nothing> = AF.raise(e)
}
