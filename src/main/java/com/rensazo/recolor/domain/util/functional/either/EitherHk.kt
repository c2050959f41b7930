/*
 * Names the two-parameter Either kind and casts it back to Either without a check.
 */
package com.rensazo.recolor.domain.util.functional.either

import com.rensazo.recolor.domain.util.functional.hk.Hk

typealias EitherKind<A, B> = Hk<Hk<EitherK, A>, B>

val <A, B> Hk<Hk<EitherK, A>, B>.fix: Either<A, B> get() = this as Either<A, B>
