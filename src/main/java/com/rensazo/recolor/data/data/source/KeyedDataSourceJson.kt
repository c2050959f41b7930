/*
 * Holds one page of items plus the key of the following page. map and filter build a new page and
 * keep next as it is.
 */
package com.rensazo.recolor.data.data.source

import com.rensazo.recolor.domain.data.keyed.KeyedData

data class KeyedDataSourceJson<K, out T>(override val next: K?, override val data: List<T>): KeyedData<K, T> {
    override fun <R> map(f: (T) -> R): KeyedData<K, R> = KeyedDataSourceJson(next, data.map(f))

    override fun filter(f: (T) -> Boolean): KeyedData<K, T> = KeyedDataSourceJson(next, data.filter(f))
}
