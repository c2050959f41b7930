/*
 * Lets a suspend do-block call a MonadReader's operations as its own members, passing the wrapped
 * instance on to BaseDo. Each override forwards to that instance, and bindingReader builds one
 * around the receiver, starts the block on it and returns result(). Unlike MonadErrorDo it adds
 * nothing of its own, such as guard.
 */
package com.rensazo.recolor.domain.util.functional.hk

class MonadReaderDo<F, C, A> constructor(
  private val instance: MonadReader<F, C>
) : BaseDo<F, A>(instance), MonadReader<F, C> {
  override fun <A, B> Hk<F, (A) -> B>.ap(fa: Hk<F, A>): Hk<F, B> = with(instance) { this@ap.ap(fa) }

  override fun ask(): Hk<F, C> = instance.ask()

  /**
   * Forwards to instance.asking instead of inheriting the interface default, so an instance that
   * overrides asking, asks or reading keeps that behaviour here.
   */
  override fun <A> asking(f: (C) -> A): Hk<F, A> = instance.asking(f)

  override fun <A> asks(f: (C) -> A): Hk<F, A> = instance.asks(f)

  override fun <A, B> Hk<F, A>.flatMap(f: (A) -> Hk<F, B>): Hk<F, B> = with(instance) { this@flatMap.flatMap(f) }

  override fun <A, B> Iterable<A>.foldM(initial: B, f: (B, A) -> Hk<F, B>): Hk<F, B> = with(instance) { this@foldM.foldM(initial, f) }

  override val <A> A.pure: Hk<F, A>
    get() = with(instance) { this@pure.pure }

  override fun <A> Hk<F, Hk<F, A>>.join(): Hk<F, A> = with(instance) { this@join.join() }

  /**
   * The label keeps the original receiver while instance is the innermost one, so this binds to
   * instance's local instead of calling itself.
   */
  override fun <A> Hk<F, A>.local(f: (C) -> C): Hk<F, A> = with(instance) { this@local.local(f) }

  override fun <A, B> Hk<F, A>.map(f: (A) -> B): Hk<F, B> = with(instance) { this@map.map(f) }

  override fun <A, B> ((A) -> B).map(fa: Hk<F, A>): Hk<F, B> = with(instance) { this@map.map(fa) }

  override fun <A> pure(value: A): Hk<F, A> = instance.pure(value)

  override fun <A> reader(f: (C) -> A): Hk<F, A> = instance.reader(f)

  override fun <A> reading(f: (C) -> A): Hk<F, A> = instance.reading(f)

  override fun <A, B> Hk<F, A>.replace(b: B): Hk<F, B> = with(instance) { this@replace.replace(b) }

  override fun <A, B> A.replace(fb: Hk<F, B>): Hk<F, A> = with(instance) { this@replace.replace(fb) }

  override fun <A, B> Hk<F, A>.sequenceL(fb: Hk<F, B>): Hk<F, A> = with(instance) { this@sequenceL.sequenceL(fb) }

  override fun <A, B> Hk<F, A>.sequenceR(fb: Hk<F, B>): Hk<F, B> = with(instance) { this@sequenceR.sequenceR(fb) }
}
