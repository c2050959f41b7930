/*
 * Supplies the merge rule that Or-based code, passed as SG, applies when two first values meet.
 */
package com.rensazo.recolor.domain.util.functional.hk

/**
 * Combines two values of A into one, e.g. the errors met on both sides of an Or.
 */
interface Semigroup<A> {
  fun combine(a: A, b: A): A
}

/**
 * Of two values the greater is kept, as Or does with its first values.
 */
fun <A : Comparable<A>> comparableSemigroup(): Semigroup<A> = object : Semigroup<A> {
  override fun combine(a: A, b: A): A = maxOf(a, b)
}
