/*
 * Extends TreeMap with building from pairs, lookups with fallbacks and in-place shifting of keys.
 * mapKeysInPlace chooses the walk direction through the two internal walkers. The caller's
 * `increasing` flag must match the direction in which transform moves keys, so that a moved key
 * never lands on a key that has not been visited yet.
 */
package com.rensazo.recolor.domain.util.collections.map

import java.util.NavigableMap
import java.util.TreeMap

fun <K, V> treeMapOf(vararg pairs: Pair<K, V>): TreeMap<K, V> {
  val map = TreeMap<K, V>()
  for (item in pairs) {
    map[item.first] = item.second
  }
  return map
}

fun <K, V> TreeMap<K, V>.lowerKey(key: K, or: K): K = lowerKey(key) ?: or
/**
 * floorEntry is null when no key is at or below `key`, so this throws then; ceilingValue without a
 * fallback and lastValue on an empty map behave the same way.
 */
fun <K, V> TreeMap<K, V>.floorValue(key: K): V = floorEntry(key).value
fun <K, V> TreeMap<K, V>.ceilingValue(key: K): V = ceilingEntry(key).value
/**
 * Falls back when no ceiling entry exists.
 */
fun <K, V> TreeMap<K, V>.ceilingValue(key: K, or: V): V = ceilingEntry(key)?.value ?: or
fun <K, V> TreeMap<K, V>.ceilingValue(key: K, default: () -> V): V = ceilingEntry(key)?.value ?: default()
fun <K, V> TreeMap<K, V>.lastValue(): V = lastEntry().value

/**
 * Throws when remove yields null, as for an absent key.
 */
@Suppress("nothing_to_inline")
inline fun <K, V> TreeMap<K, V>.removeValue(key: K) = remove(key)!!

// Walks from the highest key down to `from`, so keys moved upwards never collide with unvisited ones
@PublishedApi
internal inline fun <K: Comparable<K>, V> TreeMap<K, V>.mapKeysInPlaceIncreasing(
  from: K,
  transform: (K) -> K
) {
  var key: K? = lastEntry()?.key
  // Example: with keys 1,3,5, from 3 and +1, 5 becomes 6, then 3 becomes 4, and 1 is left
  // unchanged.
  while (key != null && key >= from) {
    val oldValue = getValue(key)
    remove(key)
    put(transform(key), oldValue)

    key = lowerKey(key)
  }
}

// Walks upwards from `from`, so keys moved downwards never collide with unvisited ones
@PublishedApi
internal inline fun <K, V> TreeMap<K, V>.mapKeysInPlaceDecreasing(
  from: K,
  transform: (K) -> K
) {
  // Example: with keys 2,4,6, from 3 and -1, 4 becomes 3, then higherKey(4) finds 6, which becomes
  // 5.
  var key: K? = ceilingKey(from)
  while (key != null) {
    val oldValue = getValue(key)
    remove(key)
    put(transform(key), oldValue)

    key = higherKey(key)
  }
}

fun <K> TreeMap<K, *>.lastKeyOrNull(): K? = lastEntry()?.key

/**
 * Both ends are inclusive; the result is a view backed by this map.
 */
@Suppress("nothing_to_inline")
inline fun <K: Comparable<K>, V> TreeMap<K, V>.subMap(range: ClosedRange<K>): NavigableMap<K, V> =
  subMap(range.start, true, range.endInclusive, true)

inline fun <K: Comparable<K>, V> TreeMap<K, V>.mapKeysInPlace(
  from: K,
  increasing: Boolean,
  transform: (K) -> K
) {
  if (increasing) {
    mapKeysInPlaceIncreasing(from, transform)
  } else {
    mapKeysInPlaceDecreasing(from, transform)
  }
}
