/*
 * Companion extensions that return the one shared eitherInstances object, cast to whatever left
 * (error) type the caller needs. They expose it as Applicative, ApplicativeError, Monad or
 * MonadError, and run binding blocks through it. EitherInstances has no fields, so one object can
 * serve every A even though the casts are unchecked.
 */
@file:Suppress("UNCHECKED_CAST")

package com.rensazo.recolor.domain.util.functional.either

import com.rensazo.recolor.domain.util.functional.hk.Applicative
import com.rensazo.recolor.domain.util.functional.hk.ApplicativeError
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.bindingError
import com.rensazo.recolor.domain.util.functional.hk.binding
import com.rensazo.recolor.domain.util.functional.hk.Monad
import com.rensazo.recolor.domain.util.functional.hk.MonadDo
import com.rensazo.recolor.domain.util.functional.hk.MonadError
import com.rensazo.recolor.domain.util.functional.hk.MonadErrorDo

fun <A> Either.Companion.instances(): EitherInstances<A> = eitherInstances as EitherInstances<A>

/**
 * Runs the block through the shared instance's binding and turns the resulting kind back into an
 * Either with fix.
 */
fun <A, B> Either.Companion.binding(f: suspend MonadDo<Hk<EitherK, A>, *>.() -> Hk<Hk<EitherK, A>, B>):
    Either<A, B> =
    (eitherInstances as EitherInstances<A>).binding(f).fix

fun <A, B> Either.Companion.bindingError(f: suspend MonadErrorDo<Hk<EitherK, A>, A, *>.() ->
    Hk<Hk<EitherK, A>, B>): Either<A, B> =
    (eitherInstances as EitherInstances<A>).bindingError(f).fix

/**
 * The left side is typed as Nothing, so this Right fits an Either with any error type.
 */
fun <B> Either.Companion.pure(value: B): Either<Nothing, B> = Right(value)

/** The Either instances as a value, e.g. the ApplicativeError a deserializer answers in. */
operator fun <A> Either.Companion.invoke(): EitherInstances<A> = instances()

/**
 * Each of these views is the same object, and only the interface it is declared as differs.
 */
fun <A> Either.Companion.applicative(): Applicative<Hk<EitherK, A>> = eitherInstances as EitherInstances<A>

fun <A> Either.Companion.applicativeError(): ApplicativeError<Hk<EitherK, A>, A> =
    eitherInstances as EitherInstances<A>

fun <A> Either.Companion.monad(): Monad<Hk<EitherK, A>> = eitherInstances as EitherInstances<A>

fun <A> Either.Companion.monadError(): MonadError<Hk<EitherK, A>, A> = eitherInstances as EitherInstances<A>
