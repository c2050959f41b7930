/*
 * Companion extensions giving DeferredOr its typeclass instances and constructors. Each accessor
 * casts the one shared deferredOrInstances value to the requested error type A, so applicative,
 * applicativeError, monad and monadError return the same object under different interfaces.
 * binding and bindingError run a suspending do-block through those instances and cast the result
 * back to DeferredOr.
 */
package com.rensazo.recolor.domain.util.functional.trans.deferredor

import com.rensazo.recolor.domain.util.functional.hk.Applicative
import com.rensazo.recolor.domain.util.functional.hk.ApplicativeError
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.bindingError
import com.rensazo.recolor.domain.util.functional.hk.binding
import com.rensazo.recolor.domain.util.functional.hk.Monad
import com.rensazo.recolor.domain.util.functional.hk.MonadDo
import com.rensazo.recolor.domain.util.functional.hk.MonadError
import com.rensazo.recolor.domain.util.functional.hk.MonadErrorDo
import com.rensazo.recolor.domain.util.functional.or.Or
import com.rensazo.recolor.domain.util.functional.or.Second
import kotlinx.coroutines.CompletableDeferred

/**
 * The unchecked cast lets one instance serve every A, because the type parameter is erased at
 * runtime.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <A : Comparable<A>> DeferredOr.Companion.instances(): DeferredOrInstances<A> = @Suppress("UNCHECKED_CAST") (deferredOrInstances as DeferredOrInstances<A>)

fun <A : Comparable<A>, B> DeferredOr.Companion.binding(f: suspend MonadDo<Hk<DeferredOrK, A>,*>.() -> Hk<Hk<DeferredOrK, A>, B>): DeferredOr<A, B> {
  // The cast back to DeferredOr relies on binding returning a value built by these instances.
  @Suppress("UNCHECKED_CAST")
  val m = DeferredOr.instances<A>().binding(f) as DeferredOr<A, B>

  return m
}

fun <A : Comparable<A>, B> DeferredOr.Companion.bindingError(f: suspend MonadErrorDo<Hk<DeferredOrK, A>,A,*>.() -> Hk<Hk<DeferredOrK, A>, B>): DeferredOr<A, B> {
  @Suppress("UNCHECKED_CAST")
  val m = DeferredOr.instances<A>().bindingError(f) as DeferredOr<A, B>

  return m
}

/**
 * The Deferred is already completed with Second(value), so awaiting it returns at once; Nothing as
 * the error type lets it fit any DeferredOr<A, B>.
 */
fun <B> DeferredOr.Companion.pure(value: B): DeferredOr<Nothing, B> = DeferredOr(CompletableDeferred<Or<Nothing, B>>(Second(value)))

fun <A : Comparable<A>> DeferredOr.Companion.applicative(): Applicative<Hk<DeferredOrK, A>> = instances<A>()

fun <A : Comparable<A>> DeferredOr.Companion.applicativeError(): ApplicativeError<Hk<DeferredOrK, A>, A> = instances<A>()

fun <A : Comparable<A>> DeferredOr.Companion.monad(): Monad<Hk<DeferredOrK, A>> = instances<A>()

fun <A : Comparable<A>> DeferredOr.Companion.monadError(): MonadError<Hk<DeferredOrK, A>, A> = instances<A>()
