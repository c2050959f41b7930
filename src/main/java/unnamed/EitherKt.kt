/*
 * Extension helpers on Either for pulling out one side, combining and collecting results, and
 * converting from Validation and nullable values.
 */
package unnamed

import com.rensazo.recolor.domain.util.functional.either.Either

fun <A, B> Either<A, B>.getRightOrNull(): B? = when (this) {
  is Either.Left -> null
  is Either.Right -> value
}

// Applies the function held on the right to the right value of [fb].
fun <A, B, C> Either<A, (B) -> C>.orElse(fb: Either<A, B>): Either<A, C> = when (val either = this@orElse) {
  is Either.Left -> either
  is Either.Right -> when (fb) {
    is Either.Left -> fb
    is Either.Right -> Either.Right(either.value(fb.value))
  }
}

fun <A> Either<A, A>.unwrap() = when (val either = this) {
  is Either.Left -> either.value
  is Either.Right -> either.value
}

fun <A, B> Either<A, B>.getLeftOrNull() = when (val either = this) {
  is Either.Left -> either.value
  is Either.Right -> null
}

/**
 * Returns the right value, and falls back to default only when this is a Left.
 */
fun <A, B> Either<A, B>.getLeftOrDefault(default: B) = when (val either = this) {
  is Either.Left -> default
  is Either.Right -> either.value
}

/**
 * Swaps a Left's value for the given one and passes a Right through unchanged.
 */
fun <A, B, C> Either<A, B>.replaceLeft(value: C) = when (val either = this) {
  is Either.Left -> Either.Left(value)
  is Either.Right -> either
}

fun <A, B> List<Either<A, B>>.rightValues(): List<B> {
  return filterIsInstance<Either.Right<B>>().map { it.value }
}

/**
 * Stops at the first Left and returns it, so later items are never examined; an empty collection
 * gives Right of an empty list.
 */
fun <A, B> Collection<Either<A, B>>.sequence(): Either<A, List<B>> {
  val r = mutableListOf<B>()
  for (item in this) when (item) {
    is Either.Left -> return item
    is Either.Right -> r += item.value
  }
  return Either.Right(r)
}

/**
 * A Partial counts as success here and yields only its value.
 */
fun <A, B> Validation<A, B>.toEither(): Either<NonEmptyList<A>, B> {
  return when (val validation = this@toEither) {
    is Invalid -> Either.Left(validation.errors)
    is Valid -> Either.Right(validation.value)
    is Partial -> Either.Right(validation.value)
  }
}

/**
 * A null right gives Left(left); any non-null right, even a falsy one, gives Right.
 */
fun <A, B> eitherOf(right: B?, left: A): Either<A, B> {
  return if (right != null) Either.Right(right)
  else Either.Left(left)
}
