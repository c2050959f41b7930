/*
 * Builds an InvertibleTreeMap from pairs inserted in order, so later duplicate keys win.
 */
package com.rensazo.recolor.domain.util.collections.map.bimap

fun <K, V> invertibleTreeMapOf(vararg pairs: Pair<K, V>): InvertibleTreeMap<K, V> {
  return InvertibleTreeMap<K, V>().also { map ->
    pairs.forEach {
      map[it.first] = it.second
    }
  }
}
