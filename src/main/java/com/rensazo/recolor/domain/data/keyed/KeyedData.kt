/*
 * One page of items with a nullable next key; map and filter keep the key type.
 */
package com.rensazo.recolor.domain.data.keyed

interface KeyedData<K, out T> {
  val data: List<T>
  fun <R> map(f: (T) -> R): KeyedData<K, R>
  fun filter(f: (T) -> Boolean): KeyedData<K, T>
  val next: K?
}
