package com.rensazo.recolor.domain.util.functional.hk

interface MonadError<F, E> : Monad<F>, ApplicativeError<F, E> {
  /** flatMap, under the name DelegatingMonadError forwards. */
  fun <A, B> Kind<F, A>.bind(f: (A) -> Kind<F, B>): Kind<F, B> = flatMap(f)

  /** A do-block over this instance (bindingError), under the name DelegatingMonadError forwards. */
  fun <A> comprehension(f: suspend MonadErrorDo<F, E, *>.() -> Kind<F, A>): Kind<F, A> = bindingError(f)

  /** pure, under the name DelegatingMonadError forwards. */
  fun <A> lift(value: A): Kind<F, A> = pure(value)

  /**
   * Given a receiver `F<A>` where `A` is the value contained in `F`
   * and matches given predicate, applies computational effect `F<A>`.
   *
   * @param error value of type `E` that will be used in `F.raiseError` if the predicate is false.
   * @param predicate receiver function to check elements of `F<A>`.
   */
  fun <A> Kind<F, A>.ensure(error: E, predicate: (A) -> Boolean): Kind<F, A> =
    ensureWith({ error }, predicate)

  /**
   * The error is built lazily, only when the predicate fails, and a failure already in the
   * receiver passes through unchanged.
   */
  fun <A> Kind<F, A>.ensureWith(error: () -> E, predicate: (A) -> Boolean): Kind<F, A> =
    flatMap {
      if (predicate(it)) just(it) else raiseError(error())
    }
}
