package com.rensazo.recolor.domain.util.functional.trans.either

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.hk.Hk

/** Either transformer: an `M` computation that yields an `Either<E, A>`. */
data class EitherT<out M, out E, out A>(val value: Hk<M, Either<E, A>>) : Hk<Hk<Hk<EitherTK, M>, E>, A> {
  /**
   * Empty companion that exists only so the instance builders and pure can be declared as
   * extensions on EitherT.
   */
  companion object
}
