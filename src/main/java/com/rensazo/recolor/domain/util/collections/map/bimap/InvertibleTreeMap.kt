/*
 * Keeps a key-sorted TreeMap together with a value-to-key inverse map, so lookups by value read
 * the inverse instead of scanning. The overridden put, putAll, remove and clear change the TreeMap
 * first and then mirror the change into the inverse.
 */
package com.rensazo.recolor.domain.util.collections.map.bimap

import com.rensazo.recolor.domain.util.collections.map.bimap.BiMap as InvertibleMap
import com.rensazo.recolor.domain.util.collections.map.bimap.biMapOf as invertibleMapOf
import java.util.TreeMap

class InvertibleTreeMap<K, V> private constructor(
  private val inverse: MutableMap<V, K>
) : TreeMap<K, V>(), InvertibleMap<K, V> {
  override fun containsValue(value: V): Boolean = value in inverse
  /**
   * getValue throws when no key maps to the value; getKeyOrNull returns null instead.
   */
  override fun getKey(value: V): K = inverse.getValue(value)
  override fun getKeyOrNull(value: V): K? = inverse[value]

  override fun put(key: K, value: V): V? {
    // A replaced value's old inverse entry is dropped before the new one is recorded.
    val old = super.put(key, value)
    old?.let { inverse.remove(it, key) }
    inverse[value] = key
    return old
  }

  override fun putAll(from: Map<out K, V>) {
    super.putAll(from)
    inverse.putAll(from.map { (k, v) -> v to k })
  }

  override fun remove(key: K): V? = super.remove(key)?.apply { inverse.remove(this) }

  override fun clear() {
    super.clear()
    inverse.clear()
  }

  /**
   * Builds a new map from swapped copies of the current entries, so later changes here are not
   * reflected.
   */
  override fun inverse(): InvertibleMap<V, K> =
    entries.map { (k, v) -> v to k }.toTypedArray().let { invertibleMapOf(*it) }

  constructor() : this(mutableMapOf())
}
