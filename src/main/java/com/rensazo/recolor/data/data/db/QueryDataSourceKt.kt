@file:JvmName("QueryDataSourceKt")

package com.rensazo.recolor.data.data.db

import unnamed.DataSource
import unnamed.Finished
import unnamed.Initial
import unnamed.NextKey
import unnamed.Query
import unnamed.Value

/**
 * Adding to Initial treats it as offset 0, and Finished stays Finished whatever is added.
 */
internal fun NextKey<Long>.plus(value: Long): NextKey<Long> =
    when (this) {
        Initial -> Value(value)
        Finished -> Finished
        is Value -> Value(this.value + value)
    }

/**
 * The lambda gets the page size first, then the offset, and runs the query synchronously.
 */
fun dataSourceOf(pageSize: Long, queryProvider: (Long, Long) -> Query<Any>): DataSource =
    QueryDataSource(
        pageSize
    ) { size, cursor ->
        queryProvider(size, cursor)
            .executeAsList()
    }
