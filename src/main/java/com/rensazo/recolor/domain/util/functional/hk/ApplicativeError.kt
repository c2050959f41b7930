package com.rensazo.recolor.domain.util.functional.hk

import unnamed.Either
import unnamed.Kind
import unnamed.Left
import unnamed.Right

interface ApplicativeError: Applicative {
  fun raiseError(e: Any?): Kind<*, *>

  fun handleErrorWith(fa: Kind<*, *>, f: (Any?) -> Any?): Kind<*, *>

  fun Kind<*, *>.catch(f: (Any?) -> Any?): Kind<*, *> =
    handleErrorWith(this) { a -> pure(f(a)) }

  @Suppress("UNCHECKED_CAST")
  fun Kind<*, *>.fromEither(): Kind<*, *> =
    when(val either = this as Either<Any?, Any?>) {
      is Left -> raiseError(either.value)
      is Right -> pure(either.value)
    }

  fun fromNullable(fa: Any?, b: Any?): Kind<*, *> =
      fa?.let(this::just)
          ?: raiseError(b)
}
