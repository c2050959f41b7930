package com.rensazo.recolor.domain.util.collections.nel

/**
 * A list with at least one element: head, then tail.
 */
data class NonEmptyList<out A>(val head: A, val tail: List<A>)
