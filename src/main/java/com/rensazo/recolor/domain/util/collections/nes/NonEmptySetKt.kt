/*
 * Rebuilds a NonEmptySet from its single element and rest, mapping into an insertion-ordered
 * LinkedHashSet.
 */
@file:JvmName("NonEmptySetKt")

package com.rensazo.recolor.domain.util.collections.nes

fun <A, B> NonEmptySet<A>.map(f: (A) -> B): NonEmptySet<B> =
  NonEmptySet(f(single), rest.mapTo(LinkedHashSet<B>(), f))

fun <A> NonEmptySet<A>.plus(x: A): NonEmptySet<A> =
  NonEmptySet(single, rest + x)
