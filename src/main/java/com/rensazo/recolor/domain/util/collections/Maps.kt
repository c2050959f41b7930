/*
 * Builds maps: an element-to-index map from an array, where a repeated element keeps its last
 * index, and an insertion-ordered mutable map from pairs.
 */
package com.rensazo.recolor.domain.util.collections

private inline fun <K, reified V: Any> Map<K, *>.filterValueIsInstance(): Map<K, V> = filterValues { it is V }.mapValues { it.value as V }

fun <T> Array<T>.associateByIndex(): Map<T, Int> = withIndex().associate { (idx, v) -> v to idx }

@Suppress("nothing_to_inline")
inline fun <K, V> Iterable<Pair<K, V>>.toMutableMap(): MutableMap<K, V> = toMap(linkedMapOf())
