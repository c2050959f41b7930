/*
 * Builds new non-empty lists from an existing head and tail, so the head always stays first.
 */
@file:JvmName("NonEmptyListKt")

package com.rensazo.recolor.domain.util.collections.nel

fun <A, B> NonEmptyList<A>.map(f: (A) -> B): NonEmptyList<B> =
  NonEmptyList(f(head), tail.map(f))

/**
 * Appends x after the last tail element.
 */
fun <A> NonEmptyList<A>.plus(x: A): NonEmptyList<A> =
  NonEmptyList(head, tail + x)

fun <A> NonEmptyList<A>.plus(xs: List<A>): NonEmptyList<A> =
  NonEmptyList(head, tail + xs)
