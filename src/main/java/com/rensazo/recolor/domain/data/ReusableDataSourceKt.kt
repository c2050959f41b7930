/*
 * Casts a source to ReusableDataSource; throws ClassCastException if it is not one.
 */
package com.rensazo.recolor.domain.data

fun <E, T> DataSource<E, T>.forceReusable(): ReusableDataSource<E, T> = this as ReusableDataSource<E, T>
