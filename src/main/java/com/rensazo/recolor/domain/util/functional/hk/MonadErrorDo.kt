/*
 * Lets a suspend do-block call a MonadError's operations as its own members; the wrapped instance
 * is also passed on to BaseDo. Every override forwards to that instance, calling it directly or
 * running the extension inside with(instance), so results match the instance's own. bindingError
 * builds one of these around the receiver, starts the block on it, then returns result(). guard is
 * the only member that adds behaviour, choosing between pure(Unit) and raise(error).
 */
package com.rensazo.recolor.domain.util.functional.hk

import com.rensazo.recolor.domain.util.functional.either.EitherK

/**
 * The class parameter A is the type of the block's result; member functions that declare their own
 * A shadow it.
 */
class MonadErrorDo<F, E, A> constructor(
  private val instance: MonadError<F, E>
) : BaseDo<F, A>(instance), MonadError<F, E> {
  // Continues when [predicate] holds, otherwise short-circuits with [error].
  suspend fun guard(error: E, predicate: Boolean): Unit =
    bind(if (predicate) pure(Unit) else raise(error))

  /**
   * Inside with(instance) the innermost receiver is instance, so the labelled receiver binds the
   * call to instance's ap rather than recursing into this override; the same pattern repeats
   * below.
   */
  override fun <A, B> Hk<F, (A) -> B>.ap(fa: Hk<F, A>): Hk<F, B> = with(instance) { this@ap.ap(fa) }

  override fun <A> Hk<F, A>.catch(f: (E) -> A): Hk<F, A> = with(instance) { this@catch.catch(f) }

  override fun <A> Hk<F, A>.catchWith(f: (E) -> Hk<F, A>): Hk<F, A> = with(instance) { this@catchWith.catchWith(f) }

  override fun <A> Hk<F, A>.ensure(error: E, predicate: (A) -> Boolean): Hk<F, A> = with(instance) { this@ensure.ensure(error, predicate) }

  override fun <A> Hk<F, A>.ensureWith(error: () -> E, predicate: (A) -> Boolean): Hk<F, A> = with(instance) { this@ensureWith.ensureWith(error, predicate) }

  override fun <A, B> Hk<F, A>.flatMap(f: (A) -> Hk<F, B>): Hk<F, B> = with(instance) { this@flatMap.flatMap(f) }

  override fun <A, B> Iterable<A>.foldM(initial: B, f: (B, A) -> Hk<F, B>): Hk<F, B> = with(instance) { this@foldM.foldM(initial, f) }

  override fun <A> Hk<Hk<EitherK, E>, A>.fromEither(): Hk<F, A> = with(instance) { this@fromEither.fromEither() }

  override val <A> A.pure: Hk<F, A>
    get() = with(instance) { this@pure.pure }

  override fun <A> Hk<F, Hk<F, A>>.join(): Hk<F, A> = with(instance) { this@join.join() }

  override fun <A, B> Hk<F, A>.map(f: (A) -> B): Hk<F, B> = with(instance) { this@map.map(f) }

  override fun <A, B> ((A) -> B).map(fa: Hk<F, A>): Hk<F, B> = with(instance) { this@map.map(fa) }

  override fun <A> pure(value: A): Hk<F, A> = instance.pure(value)

  override fun raise(e: E): Hk<F, Nothing> = instance.raise(e)

  override fun <A, B> Hk<F, A>.replace(b: B): Hk<F, B> = with(instance) { this@replace.replace(b) }

  override fun <A, B> A.replace(fb: Hk<F, B>): Hk<F, A> = with(instance) { this@replace.replace(fb) }

  override fun <A, B> Hk<F, A>.sequenceL(fb: Hk<F, B>): Hk<F, A> = with(instance) { this@sequenceL.sequenceL(fb) }

  override fun <A, B> Hk<F, A>.sequenceR(fb: Hk<F, B>): Hk<F, B> = with(instance) { this@sequenceR.sequenceR(fb) }
}
