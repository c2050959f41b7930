package com.rensazo.recolor.domain.data

/**
 * Re-types a source without checking; the caller vouches for the element and error types.
 */
@Suppress("UNCHECKED_CAST")
fun <E, T> DataSource<*, *>.unsafeCast(): DataSource<E, T> = this as DataSource<E, T>
