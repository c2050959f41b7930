/*
 * Turns a function that fetches one keyed page into a ReusableDataSource by handing every member
 * to a KeyedDataSource that runs on the Unconfined dispatcher.
 */
package com.rensazo.recolor.data.data.source

import com.rensazo.recolor.domain.data.ReusableDataSource
import com.rensazo.recolor.domain.data.keyed.KeyedData
import com.rensazo.recolor.domain.data.keyed.KeyedDataSource
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers.Unconfined

/**
 * K is only taken in by source and T only given out, so the variance markers hold.
 */
class ApiContextKeyedDataSource<in K, E, out T> constructor(private val source: (K) -> Deferred<Either<E, KeyedData<K, T>>>):
        ReusableDataSource<E, T> by KeyedDataSource(Unconfined, source)
