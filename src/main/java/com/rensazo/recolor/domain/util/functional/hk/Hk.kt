/*
 * Lets Either, Or and their deferred forms share generic interfaces such as MonadError through
 * marker types and unchecked casts.
 */
package com.rensazo.recolor.domain.util.functional.hk

/**
 * A higher kind: F applied to A. Each data type tags itself with a marker F (EitherK, ReaderK...)
 * and its `fix` casts back; covariant so Left, Right and raise's Nothing fit any A. The Kotlin files
 * call it Hk, the Java ones (DelegatingMonadError) Kind.
 */
interface Kind<out F, out A>

typealias Hk<F, A> = Kind<F, A>

typealias Hk2<F, A, B> = Hk<Hk<F, A>, B>
