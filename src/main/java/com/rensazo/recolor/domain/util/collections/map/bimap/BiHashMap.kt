/*
 * Keeps a key-to-value and a value-to-key hash map in step, so every mutation updates both and
 * lookups work in either direction.
 */
package com.rensazo.recolor.domain.util.collections.map.bimap

class BiHashMap<K, V> private constructor(
  private val mapKV: MutableMap<K, V>,
  private val mapVK: MutableMap<V, K>
) : MutableBiMap<K, V>, MutableMap<K, V> by mapKV {
  constructor() : this(HashMap(), HashMap())

  override fun getKey(value: V): K = mapVK.getValue(value)

  override fun getKeyOrNull(value: V): K? = mapVK[value]

  /**
   * The inverse reuses the same two maps swapped, so it shares storage with this map.
   */
  override fun inverse(): BiMap<V, K> = BiHashMap(mapVK, mapKV)

  override fun containsValue(value: V): Boolean = mapVK.containsKey(value)

  override fun put(key: K, value: V): V? {
    // A stored null value can't be told from a missing key by the put result, so presence is
    // checked first.
    val hadKey = mapKV.containsKey(key)
    val old = mapKV.put(key, value)
    @Suppress("UNCHECKED_CAST")
    if (hadKey) mapVK.remove(old as V)
    mapVK[value] = key
    return old
  }

  override fun putAll(from: Map<out K, V>) {
    mapKV.putAll(from)
    mapVK.putAll(from.entries.map { it.value to it.key })
  }

  override fun remove(key: K): V? = mapKV.remove(key).also {
    // the removed value may be null when the key was absent
    @Suppress("UNCHECKED_CAST")
    (mapVK as MutableMap<V?, K>).remove(it)
  }

  override fun clear() {
    mapKV.clear()
    mapVK.clear()
  }
}
