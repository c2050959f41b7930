/*
 * Declares a two-way map and a builder for it.
 */
package com.rensazo.recolor.domain.util.collections.map.bimap

/**
 * A map whose values are unique too, so it can be read from value to key.
 */
interface BiMap<K, V> : Map<K, V> {
  /**
   * Throws NoSuchElementException when no key maps to the value.
   */
  fun getKey(value: V): K

  /**
   * Like getKey, but returns null instead of throwing.
   */
  fun getKeyOrNull(value: V): K?

  fun inverse(): BiMap<V, K>
}

/**
 * Fills a new BiHashMap with the pairs in the order given.
 */
fun <K, V> biMapOf(vararg pairs: Pair<K, V>): BiMap<K, V> =
  BiHashMap<K, V>().apply { putAll(pairs) }
