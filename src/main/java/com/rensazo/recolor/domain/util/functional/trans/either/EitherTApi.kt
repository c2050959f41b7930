/*
 * Gives the companion of EitherT its type-class instances and entry points, each backed by a new
 * EitherTInstances built from the caller's Monad for M. The four getters return the same kind of
 * object, only typed as a wider or narrower interface over the kind Hk<Hk<EitherTK, M>, E>.
 * binding and bindingError pass a suspend block to the shared binding helpers and cast the result
 * back to EitherT.
 */
package com.rensazo.recolor.domain.util.functional.trans.either

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.hk.Applicative
import com.rensazo.recolor.domain.util.functional.hk.ApplicativeError
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.Monad
import com.rensazo.recolor.domain.util.functional.hk.MonadDo
import com.rensazo.recolor.domain.util.functional.hk.MonadError
import com.rensazo.recolor.domain.util.functional.hk.MonadErrorDo
import com.rensazo.recolor.domain.util.functional.hk.binding
import com.rensazo.recolor.domain.util.functional.hk.bindingError

fun <M, E> EitherT.Companion.applicative(MF: Monad<M>): Applicative<Hk<Hk<EitherTK, M>, E>> =
    EitherTInstances(MF)

fun <M, E> EitherT.Companion.applicativeError(MF: Monad<M>): ApplicativeError<Hk<Hk<EitherTK, M>, E>, E> =
    EitherTInstances(MF)

fun <M, E> EitherT.Companion.monad(MF: Monad<M>): Monad<Hk<Hk<EitherTK, M>, E>> =
    EitherTInstances(MF)

fun <M, E> EitherT.Companion.monadError(MF: Monad<M>): MonadError<Hk<Hk<EitherTK, M>, E>, E> =
    EitherTInstances(MF)

/**
 * The cast to EitherT is unchecked; it succeeds only when the value the binding produces really is
 * an EitherT.
 */
fun <M, E, F> EitherT.Companion.binding(
        MF: Monad<M>,
        f: suspend MonadDo<Hk<Hk<EitherTK, M>, E>, *>.() -> Hk<Hk<Hk<EitherTK, M>, E>, F>
): EitherT<M, E, F> =
    monad<M, E>(MF).binding(f) as EitherT<M, E, F>

fun <M, E, F> EitherT.Companion.bindingError(
        MF: Monad<M>,
        f: suspend MonadErrorDo<Hk<Hk<EitherTK, M>, E>, E, *>.() -> Hk<Hk<Hk<EitherTK, M>, E>, F>
): EitherT<M, E, F> =
    monadError<M, E>(MF).bindingError(f) as EitherT<M, E, F>

/**
 * The error type is Nothing, so the result fits any EitherT<M, E, A> through covariance.
 */
fun <M, A> EitherT.Companion.pure(AF: Applicative<M>, value: A): EitherT<M, Nothing, A> =
    EitherT(AF.pure(Right(value)))
