package com.rensazo.recolor.domain.util.functional.hk

/**
 * A higher kind: F applied to A. Each data type tags itself with a marker F (EitherK, ReaderK...)
 * and its `fix` casts back; covariant so Left, Right and raise's Nothing fit any A.
 */
interface Hk<out F, out A>

typealias Kind<F, A> = Hk<F, A>

typealias Hk2<F, A, B> = Hk<Hk<F, A>, B>
