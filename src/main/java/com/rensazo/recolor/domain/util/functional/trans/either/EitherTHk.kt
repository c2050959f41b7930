/*
 * Unchecked downcast from the kind form back to EitherT, for EitherT values only.
 */
package com.rensazo.recolor.domain.util.functional.trans.either

import com.rensazo.recolor.domain.util.functional.hk.Hk

val <M, E, A> Hk<Hk<Hk<EitherTK, M>, E>, A>.fix: EitherT<M, E, A> get() =
    this as EitherT<M, E, A>
