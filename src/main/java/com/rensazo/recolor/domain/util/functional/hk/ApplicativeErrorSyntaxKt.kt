/*
 * Gives any ApplicativeError a syntax view, creating a new wrapper on every access.
 */
package com.rensazo.recolor.domain.util.functional.hk

val <F, E> ApplicativeError<F, E>.syntax: ApplicativeErrorSyntax<F, E>
    get() = ApplicativeErrorSyntax(this)
