/*
 * Wraps page-fetching functions into data sources backed by ApiContextKeyedDataSource. stringKeyed
 * and intKeyed only fix the key type. sourceOf turns one unpaged list into a single page.
 */
@file:JvmName("ApiContextKeyedDataSourceKt")

package com.rensazo.recolor.data.data.source

import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.data.ReusableDataSource
import com.rensazo.recolor.domain.data.keyed.KeyedData
import com.rensazo.recolor.domain.util.coroutines.map
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.Deferred

fun <E, T> stringKeyed(source: (String) -> Deferred<Either<E, KeyedData<String, T>>>): ReusableDataSource<E, T> = ApiContextKeyedDataSource(source)
fun <E, T> intKeyed(source: (Int) -> Deferred<Either<E, KeyedData<Int, T>>>): ReusableDataSource<E, T> = ApiContextKeyedDataSource(source)

/**
 * The key type is Nothing?, so no key can be passed in. Each list that succeeds becomes a page
 * whose next key is null.
 */
fun <E, T> sourceOf(source: () -> Deferred<Either<E, List<T>>>): DataSource<E, T> = ApiContextKeyedDataSource<Nothing?, E, T> {
    source().map {
        // A Left error goes on unchanged, and only the Right list is wrapped.
        when (it) {
            is Left -> it
            is Right -> Right(KeyedDataSourceJson(null, it.value))
        }
    }
}
