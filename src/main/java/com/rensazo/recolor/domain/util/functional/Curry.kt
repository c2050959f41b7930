/*
 * Turns functions of two to ten parameters into chains of one-argument functions, so applicative
 * ap can supply the arguments one at a time. Each stage captures the arguments given so far, and
 * the original function runs only when the last one arrives.
 */
package com.rensazo.recolor.domain.util.functional

/**
 * Curried forms, so an applicative can feed the arguments one by one with ap.
 */
fun <A, B, C> ((A, B) -> C).curry(): (A) -> (B) -> C = { a -> { b -> this(a, b) } }

/**
 * Example: ((Int, Int, Int) -> Int) { a, b, c -> a * b + c }.curry()(2)(3)(4) gives 2 * 3 + 4 =
 * 10.
 */
fun <A, B, C, D> ((A, B, C) -> D).curry(): (A) -> (B) -> (C) -> D = { a -> { b -> { c -> this(a, b, c) } } }

fun <A, B, C, D, E> ((A, B, C, D) -> E).curry(): (A) -> (B) -> (C) -> (D) -> E =
  { a -> { b -> { c -> { d -> this(a, b, c, d) } } } }

fun <A, B, C, D, E, G> ((A, B, C, D, E) -> G).curry(): (A) -> (B) -> (C) -> (D) -> (E) -> G =
  { a -> { b -> { c -> { d -> { e -> this(a, b, c, d, e) } } } } }

fun <A, B, C, D, E, G, H> ((A, B, C, D, E, G) -> H).curry(): (A) -> (B) -> (C) -> (D) -> (E) -> (G) -> H =
  { a -> { b -> { c -> { d -> { e -> { g -> this(a, b, c, d, e, g) } } } } } }

fun <A, B, C, D, E, G, H, I> ((A, B, C, D, E, G, H) -> I).curry(): (A) -> (B) -> (C) -> (D) -> (E) -> (G) -> (H) -> I =
  { a -> { b -> { c -> { d -> { e -> { g -> { h -> this(a, b, c, d, e, g, h) } } } } } } }

fun <A, B, C, D, E, G, H, I, J> ((A, B, C, D, E, G, H, I) -> J).curry():
    (A) -> (B) -> (C) -> (D) -> (E) -> (G) -> (H) -> (I) -> J =
  { a -> { b -> { c -> { d -> { e -> { g -> { h -> { i -> this(a, b, c, d, e, g, h, i) } } } } } } } }

fun <A, B, C, D, E, G, H, I, J, K> ((A, B, C, D, E, G, H, I, J) -> K).curry():
    (A) -> (B) -> (C) -> (D) -> (E) -> (G) -> (H) -> (I) -> (J) -> K =
  { a -> { b -> { c -> { d -> { e -> { g -> { h -> { i -> { j -> this(a, b, c, d, e, g, h, i, j) } } } } } } } } }

/**
 * At ten parameters, nothing is evaluated until the tenth call. A partial chain can be reused,
 * since each stage is a fresh closure over its own arguments.
 */
fun <A, B, C, D, E, G, H, I, J, L, K> ((A, B, C, D, E, G, H, I, J, L) -> K).curry():
    (A) -> (B) -> (C) -> (D) -> (E) -> (G) -> (H) -> (I) -> (J) -> (L) -> K =
  { a -> { b -> { c -> { d -> { e -> { g -> { h -> { i -> { j -> { l -> this(a, b, c, d, e, g, h, i, j, l) } } } } } } } } } }
