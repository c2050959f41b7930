/*
 * Runs an asynchronous transform over a page's whole item list and wraps the resulting list in a
 * new page with the same next key.
 */
@file:JvmName("KeyedDataSourceJsonKt")

package com.rensazo.recolor.data.data.source

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.trans.map
import kotlinx.coroutines.Deferred

inline fun <K: Any, T: Any, E> KeyedDataSourceJson<K, T>.flatMapAll(crossinline f: (List<T>) -> Deferred<Either<E, List<T>>>) =
        f(data).map { KeyedDataSourceJson(next, it) }
