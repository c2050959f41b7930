/*
 * Lifts plain functions of two to nine arguments into F. Each overload curries f and wraps it with
 * pure. The result is a function inside F that can be fed one wrapped argument at a time with ap.
 */
package com.rensazo.recolor.domain.util.functional.hk

import com.rensazo.recolor.domain.util.functional.curry

/**
 * For example, lifted { a: Int, b: Int -> a + b } yields F holding (Int) -> (Int) -> Int. Applying
 * ap with one wrapped Int and then a second supplies both arguments in order.
 */
fun <F, A, B, C> Applicative<F>.lifted(f: (A, B) -> C): Hk<F, (A) -> (B) -> C> =
    pure(f.curry())

fun <F, A, B, C, D> Applicative<F>.lifted(f: (A, B, C) -> D): Hk<F, (A) -> (B) -> (C) -> D> =
    pure(f.curry())

fun <F, A, B, C, D, E> Applicative<F>.lifted(f: (A, B, C, D) -> E): Hk<F, (A) -> (B) -> (C) -> (D) -> E> =
    pure(f.curry())

fun <F, A, B, C, D, E, G> Applicative<F>.lifted(f: (A, B, C, D, E) -> G): Hk<F, (A) -> (B) -> (C) -> (D) -> (E) -> G> =
    pure(f.curry())

fun <F, A, B, C, D, E, G, H> Applicative<F>.lifted(f: (A, B, C, D, E, G) -> H): Hk<F, (A) -> (B) -> (C) -> (D) -> (E) -> (G) -> H> =
    pure(f.curry())

fun <F, A, B, C, D, E, G, H, I> Applicative<F>.lifted(f: (A, B, C, D, E, G, H) -> I): Hk<F, (A) -> (B) -> (C) -> (D) -> (E) -> (G) -> (H) -> I> =
    pure(f.curry())

fun <F, A, B, C, D, E, G, H, I, J> Applicative<F>.lifted(f: (A, B, C, D, E, G, H, I) -> J): Hk<F, (A) -> (B) -> (C) -> (D) -> (E) -> (G) -> (H) -> (I) -> J> =
    pure(f.curry())

fun <F, A, B, C, D, E, G, H, I, J, K> Applicative<F>.lifted(f: (A, B, C, D, E, G, H, I, J) -> K): Hk<F, (A) -> (B) -> (C) -> (D) -> (E) -> (G) -> (H) -> (I) -> (J) -> K> =
    pure(f.curry())
