package com.rensazo.recolor.domain.util.collections.nes

/**
 * A set with at least one element: single, then the rest (which does not hold single).
 */
data class NonEmptySet<out A>(val single: A, val rest: Set<A>)
