package com.rensazo.recolor.app.util.arch.auth

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/** This value, or [error] when it is null (to bind in a DeferredEither block). */
internal fun <E, A : Any> A?.fromNullable(error: E): DeferredEither<E, A> =
  this?.let { DeferredEither.right(it) } ?: DeferredEither.left(error)

/** This value as a DeferredEither block's result. */
internal fun <A> A.pure(): DeferredEither<Nothing, A> = DeferredEither.right(this)
