/*
 * Exposes the empty singleton both covariantly and as an unchecked cast to invariant E and T.
 */
@file:JvmName("EmptyDataSourceKt")

package com.rensazo.recolor.domain.data

fun emptyDataSource(): DataSource<Nothing, Nothing> = EmptyDataSource

/**
 * The unchecked cast succeeds at runtime because the generic types are erased.
 */
@JvmName("invariantEmptyDataSource")
fun <E, T> invariantEmptyDataSource() = EmptyDataSource as DataSource<E, T>
