/*
 * Lets Either results held in a Deferred be transformed without awaiting them at the call site.
 * exceptionalAsync starts work whose exceptions become a Left. The extensions chain on such
 * results through the imported map and flatMapS helpers, most changing one side and passing the
 * other through unchanged. sequenceA joins many results into one.
 */
package com.rensazo.recolor.domain.util.functional.trans

import com.rensazo.recolor.domain.util.coroutines.flatMapS
import com.rensazo.recolor.domain.util.coroutines.map
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.EitherInstances
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.either.biMap
import com.rensazo.recolor.domain.util.functional.either.eitherInstances
import com.rensazo.recolor.domain.util.functional.either.or
import com.rensazo.recolor.domain.util.functional.either.replaceLeft
import com.rensazo.recolor.domain.util.functional.either.toOr
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers.Unconfined
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * Runs in GlobalScope, so the job is not tied to the caller's scope; only Exception is caught, so
 * an Error still fails the Deferred itself.
 */
fun <A> exceptionalAsync(context: CoroutineContext, f: () -> A): Deferred<Either<Exception, A>> = GlobalScope.async(context) {
  val instances = eitherInstances as EitherInstances<Exception>
  // exceptions thrown by f become a Left
  val result = try {
    instances.pure(f())
  } catch (e: Exception) {
    instances.raise(e)
  }
  result as Either<Exception, A>
}

fun <A, B, C> Deferred<Either<A, B>>.mapLeft(f: (A) -> C) = map {
  when (it) {
    is Left -> Left(f(it.value))
    is Right -> it
  }
}

fun <B, C> Deferred<Either<*, B>>.withLeft(left: C) = map { it.replaceLeft(left) }

fun <A, B, C> Deferred<Either<A, B>>.map(f: (B) -> C) = map {
  when (it) {
    is Left -> it
    is Right -> Right(f(it.value))
  }
}

fun <A, B, C, D> Deferred<Either<A, B>>.biMap(onLeft: (A) -> C, onRight: (B) -> D) = map {
  it.biMap(onLeft, onRight)
}

/**
 * A Left skips f entirely, so no second Deferred is created or awaited.
 */
fun <A, B, C> Deferred<Either<A, B>>.flatMap(f: (B) -> Deferred<Either<A, C>>) = flatMapS {
  when (it) {
    is Left -> it
    is Right -> f(it.value).await()
  }
}

fun <B> Deferred<Either<*, B>>.or(default: B) = map { it.or(default) }

/**
 * Mirror of flatMap: f runs only for a Left, letting a failure recover into a Right.
 */
fun <A, B, C> Deferred<Either<A, B>>.flatMapLeft(f: (A) -> Deferred<Either<C, B>>) = flatMapS {
  when (it) {
    is Left -> f(it.value).await()
    is Right -> it
  }
}

/**
 * The only extension here that forwards a context to map, defaulting to Unconfined.
 */
fun <A, B, C> Deferred<Either<A, B>>.fold(context: CoroutineContext = Unconfined,
                                          onLeft: (A) -> C,
                                          onRight: (B) -> C) = map(context) {
  when (it) {
    is Left -> onLeft(it.value)
    is Right -> onRight(it.value)
  }
}

fun <A, B> Deferred<Either<A, B>>.toOr() = map { it.toOr() }

// stops at the first Left, otherwise collects all Right values in order
fun <A, B> Iterable<Deferred<Either<A, B>>>.sequenceA() = GlobalScope.async(Unconfined) {
  val rs = arrayListOf<B>()

  // Awaits in list order, so [Right 1, Left e, Right 3] yields Left e once the first two finish;
  // later Deferreds are neither awaited nor cancelled.
  for (e in this@sequenceA) {
    when (val a = e.await()) {
      is Left -> return@async a as Either<A, List<B>>
      is Right -> rs.add(a.value)
    }
  }

  Right(rs) as Either<A, List<B>>
}
