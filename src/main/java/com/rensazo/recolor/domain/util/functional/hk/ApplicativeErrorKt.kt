/*
 * Turns code that may throw into a value of F. Each helper runs f once and wraps its result with
 * pure. On an Exception it calls raise, using either a fixed error or one built from the
 * exception. The typed variants rethrow exceptions of any other type.
 */
package com.rensazo.recolor.domain.util.functional.hk

import kotlin.reflect.KClass

fun <F, E, A> ApplicativeError<F, E>.exceptional(error: E, f: () -> A): Hk<F, A> =
    try {
        pure(f())
    } catch (e: Exception) {
        raise(error)
    }

fun <F, E, A> ApplicativeError<F, E>.exceptionalWith(recover: (Exception) -> E, f: () -> A): Hk<F, A> =
    try {
        pure(f())
    } catch (e: Exception) {
        raise(recover(e))
    }

fun <F, E, A> ApplicativeError<F, E>.exceptional(type: KClass<out Exception>, error: E, f: () -> A): Hk<F, A> =
    try {
        pure(f())
    } catch (e: Exception) {
        // Only exceptions of the given type become errors, anything else is rethrown
        if (type.java.isInstance(e)) raise(error) else throw e
    }

fun <F, E, A, X: Exception> ApplicativeError<F, E>.exceptionalWith(
    type: KClass<X>,
    recover: (X) -> E,
    f: () -> A
): Hk<F, A> =
    try {
        pure(f())
    } catch (e: Exception) {
        // The isInstance check guarantees the cast to X succeeds, so recover receives the
        // exception already typed as X.
        if (type.java.isInstance(e)) raise(recover(type.java.cast(e))) else throw e
    }
