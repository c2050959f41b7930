/*
 * Holds items whose count is tracked in the Nat type argument, so accessors can check positions at
 * compile time.
 */
package com.rensazo.recolor.domain.util.functional.typelevel

class Vector<T, N: Nat> private constructor(vararg val data: T) {
    companion object {
        private val EMPTY = Vector<Nothing, Zero>()
        operator fun invoke() = EMPTY

        operator fun <T> invoke(a: T) = Vector<T, Succ<Zero>>(a)

        operator fun <T> invoke(a: T, b: T) = Vector<T, Succ<Succ<Zero>>>(a, b)

        operator fun <T> invoke(a: T, b: T, c: T) = Vector<T, Succ<Succ<Succ<Zero>>>>(a, b, c)

        /**
         * Any other argument count is typed as plain Nat, so no componentN accessor accepts the
         * result.
         */
        operator fun <T> invoke(vararg a: T) = Vector<T, Nat>(*a)
    }

    val size: Int get() = data.size
}
