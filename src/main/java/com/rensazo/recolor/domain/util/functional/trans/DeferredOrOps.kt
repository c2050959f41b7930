/*
 * Lifts Or's combinators over a Deferred, so a pending Or can be mapped and chained without
 * awaiting it by hand. map and flatMap change only second values, and flatMapFirst changes only
 * first values. The chaining forms await f's Deferred inside the step.
 */
package com.rensazo.recolor.domain.util.functional.trans

import com.rensazo.recolor.domain.util.coroutines.flatMapS
import com.rensazo.recolor.domain.util.coroutines.map
import com.rensazo.recolor.domain.util.functional.or.Both
import com.rensazo.recolor.domain.util.functional.or.First
import com.rensazo.recolor.domain.util.functional.or.Or
import com.rensazo.recolor.domain.util.functional.or.Second

import kotlinx.coroutines.Deferred

/**
 * Applies f only to the second value. First passes through unchanged, and f is never invoked for
 * it.
 */
fun <A, B, C> Deferred<Or<A, B>>.map(f : (B) -> C) : Deferred<Or<A, C>> = map {
    when (it) {
        is First -> it
        is Second -> Second(f(it.value))
        is Both -> Both(it.first, f(it.second))
    }
}

/**
 * Short-circuits on First without calling f. For Both, the original first value is merged with the
 * inner result's first value through maxOf, so A must be Comparable.
 */
fun <A : Comparable<A>, B, C> Deferred<Or<A, B>>.flatMap(f : (B) -> Deferred<Or<A, C>>) : Deferred<Or<A, C>> = flatMapS {
    // Worked example: Both(3, b) where f(b) completes as Both(5, c) gives Both(5, c); if f(b)
    // completes as Second(c), the 3 survives as Both(3, c).
    when (it) {
        is First -> it
        is Second -> f(it.value).await()
        is Both -> {
            // the larger of the two first values is kept
            when (val inner = f(it.second).await()) {
                is First -> First(maxOf(it.first, inner.value))
                is Second -> Both(it.first, inner.value)
                is Both -> Both(maxOf(it.first, inner.first), inner.second)
            }
        }
    }
}

/**
 * Runs f on the first value and discards any second value held alongside it in Both. Second passes
 * through unchanged without calling f.
 */
fun <A, B, C> Deferred<Or<A, B>>.flatMapFirst(f: (A) -> Deferred<Or<C, B>>) : Deferred<Or<C, B>> = flatMapS {
    // A First whose f completes as Second clears the error, because the returned Or replaces the
    // old one entirely.
    when(it) {
        is First -> f(it.value).await()
        is Second -> it
        is Both -> f(it.first).await()
    }
}
