@file:JvmName("FlatDataSourceKt")

package com.rensazo.recolor.domain.data

/**
 * Turns pages of iterables into pages of their elements.
 */
fun <E, T> DataSource<E, Iterable<T>>.flatten(): DataSource<E, T> = FlatDataSource(this)
