/*
 * Everyday operations on Either, written against its kind so they accept any Hk<Hk<EitherK, A>, B>
 * and call fix before matching. They map either side, chain, supply defaults, capture exceptions,
 * split and collapse lists of results, and convert to and from Or. Each one returns a fresh Either
 * or passes the matched Left or Right instance back unchanged.
 */
package com.rensazo.recolor.domain.util.functional.either

import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.syntax
import com.rensazo.recolor.domain.util.functional.or.First
import com.rensazo.recolor.domain.util.functional.or.Or
import com.rensazo.recolor.domain.util.functional.or.OrK
import com.rensazo.recolor.domain.util.functional.or.Both
import com.rensazo.recolor.domain.util.functional.or.Second

/**
 * The concrete types are returned; a Left<A> fits any Either<A, B>, as the branches below that
 * return a matched Left unchanged show.
 */
fun <A> A.left(): Left<A> = Left(this)

fun <B> B.right(): Right<B> = Right(this)

fun <A, B, C> Hk<Hk<EitherK, A>, B>.fold(
  onLeft: (A) -> C,
  onRight: (B) -> C
): C =
  when (val self = this.fix) {
    is Left -> onLeft(self.value)
    is Right -> onRight(self.value)
  }

/**
 * A Left is passed back as the same instance, so f runs only for a Right.
 */
fun <A, B, C> Hk<Hk<EitherK, A>, B>.map(f: (B) -> C): Either<A, C> =
  when (val self = this.fix) {
    is Left -> self
    is Right -> Right(f(self.value))
  }

/**
 * The function side is checked first, so when both are Left the function's Left is returned.
 */
fun <A, B, C> Hk<Hk<EitherK, A>, (B) -> C>.ap(fa: Hk<Hk<EitherK, A>, B>): Either<A, C> =
  when (val self = this.fix) {
    is Left -> self
    is Right -> when (val other = fa.fix) {
      is Left -> other
      is Right -> Right(self.value(other.value))
    }
  }

/**
 * A Left short-circuits: f is never called and the Left is passed on unchanged.
 */
fun <A, B, C> Hk<Hk<EitherK, A>, B>.flatMap(
  f: (B) -> Hk<Hk<EitherK, A>, C>
): Either<A, C> =
  when (val self = this.fix) {
    is Left -> self
    is Right -> f(self.value).fix
  }

/**
 * Mirror of map: f sees only the Left value, and a Right passes through unchanged.
 */
fun <A, B, C> Hk<Hk<EitherK, A>, B>.mapLeft(f: (A) -> C): Either<C, B> =
  when (val self = this.fix) {
    is Left -> Left(f(self.value))
    is Right -> self
  }

fun <A, B, C> Hk<Hk<EitherK, A>, B>.flatMapLeft(
  f: (A) -> Hk<Hk<EitherK, C>, B>
): Either<C, B> =
  when (val self = this.fix) {
    is Left -> f(self.value).fix
    is Right -> self
  }

/**
 * The original Left value is discarded without being inspected.
 */
fun <B, C> Hk<Hk<EitherK, *>, B>.replaceLeft(left: C): Either<C, B> =
  when (val self = this.fix) {
    is Left -> Left(left)
    is Right -> self
  }

/**
 * The caller evaluates the default whether or not it is used.
 */
fun <B> Hk<Hk<EitherK, *>, B>.or(value: B): B =
  when (val self = this.fix) {
    is Left -> value
    is Right -> self.value
  }

fun <A, B, C, D> Hk<Hk<EitherK, A>, B>.biMap(
  onLeft: (A) -> C,
  onRight: (B) -> D
): Either<C, D> =
  when (val self = this.fix) {
    is Left -> Left(onLeft(self.value))
    is Right -> Right(onRight(self.value))
  }

/**
 * Usable only when both sides share one type, so either side can be returned directly.
 */
fun <A> Hk<Hk<EitherK, A>, A>.collapse(): A =
  when (val self = this.fix) {
    is Left -> self.value
    is Right -> self.value
  }

/**
 * Only Exception subclasses become a Left; Errors and other Throwables still propagate.
 */
inline fun <A> exceptional(f: () -> A): Either<Exception, A> =
  with(Either.applicativeError<Exception>()) {
    try {
      // pure and raise come from the Either applicativeError instance, and the value of the try
      // expression is fixed back to Either.
      pure(f())
    } catch (e: Exception) {
      raise(e)
    }.fix
  }

// Exceptions that are not of type E are rethrown instead of being wrapped in a Left.
private inline fun <reified E : Exception, A> exceptionalTyped(f: () -> A): Either<E, A> =
  with(Either.applicativeError<E>().syntax) {
    try {
      pure(f())
    } catch (e: Exception) {
      // Any exception that is not an E is rethrown, so the result's Left type stays exact.
      if (!E::class.java.isInstance(e)) throw e
      // The cast only narrows the static type; the isInstance check above already holds.
      raise(E::class.java.cast(e))
    }.fix
  }

/**
 * Casts without fix(), so it relies on the receiver being a Left or Right instance itself.
 */
fun <A> Hk<Hk<EitherK, A>, *>.maybeLeft(): A? =
  (this as? Left<A>)?.value

fun <B> Hk<Hk<EitherK, *>, B>.maybeRight(): B? =
  (this as? Right<B>)?.value

/**
 * filterIsInstance keeps list order, so lefts() and rights() list values in the order the results
 * appear.
 */
fun <A> List<Hk<Hk<EitherK, A>, *>>.lefts(): List<A> =
  this.filterIsInstance<Left<A>>().map(Left<A>::value)

fun <B> List<Hk<Hk<EitherK, *>, B>>.rights(): List<B> =
  this.filterIsInstance<Right<B>>().map(Right<B>::value)

/**
 * All must be Right to get Right of every value; otherwise the first Left wins. An empty list
 * gives Right(emptyList()).
 */
fun <A, B> List<Hk<Hk<EitherK, A>, B>>.collapseRight(): Either<A, List<B>> {
  // Worked example: [Right(1), Left(e), Right(2)] gives 2 rights for 3 items, so the size check
  // fails and the first Left, e, is returned.
  return this
    .rights()
    .takeIf { it.size == this.size }
    ?.let { Right(it) }
    ?: this.lefts().firstOrNull()
      ?.let { Left<A>(it) }
    ?: Right(emptyList<B>())
}

/**
 * Right holding every Right value if at least one exists, else the first Left; an empty list gives
 * Right(emptyList()).
 */
fun <A, B> List<Hk<Hk<EitherK, A>, B>>.any(): Either<A, List<B>> {
  // Worked example: [Left(e), Right(2)] has one Right, so the result is Right([2]) and e is
  // dropped; [Left(e), Left(f)] gives Left(e).
  return this.rights()
    .takeIf { it.isNotEmpty() }
    ?.let { Right(it) }
    ?: this.lefts().firstOrNull()
      ?.let { Left<A>(it) }
    ?: Right(emptyList<B>())
}

/**
 * Every Either maps to an Or without loss; the reverse, toEither below, loses a Both's first
 * value.
 */
fun <A, B> Hk<Hk<EitherK, A>, B>.toOr(): Or<A, B> =
  when (val self = this.fix) {
    is Left -> First(self.value)
    is Right -> Second(self.value)
  }

/**
 * A Both keeps only its second value, as a Right.
 */
fun <A, B> Hk<Hk<OrK, A>, B>.toEither(): Either<A, B> =
  when (val self = this as Or<A, B>) {
    is First -> Left(self.value)
    is Second -> Right(self.value)
    is Both -> Right(self.second)
  }

/**
 * A known value as a Right; error only names the Left type.
 */
@Suppress("UNUSED_PARAMETER")
fun <A, B> pair(value: B, error: A): Either<A, B> = Right(value)
