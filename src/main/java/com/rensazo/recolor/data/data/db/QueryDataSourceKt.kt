/*
 * Supplies the key arithmetic used by QueryDataSource and a factory that turns a SQLDelight query
 * into a paged DataSource. The query is built from a page size and an offset, and it is run once
 * for each page.
 */
@file:JvmName("QueryDataSourceKt")

package com.rensazo.recolor.data.data.db

import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.data.keyed.PaginationEnd as Finished
import com.rensazo.recolor.domain.data.keyed.PaginationKey as NextKey
import com.rensazo.recolor.domain.data.keyed.PaginationNext as Value
import com.rensazo.recolor.domain.data.keyed.PaginationStart as Initial
import com.squareup.sqldelight.Query

internal fun NextKey<Long>.plus(value: Long): NextKey<Long> =
    when (this) {
        // Initial plus 20 gives Value(20), which is the offset of the second page.
        Initial -> Value(value)
        Finished -> Finished
        is Value -> Value(this.key + value)
    }

fun <T : Any> dataSourceOf(pageSize: Long, queryProvider: (Long, Long) -> Query<T>): DataSource<Nothing, T> =
    QueryDataSource(
        pageSize
    ) { size, cursor ->
        queryProvider(size, cursor)
            .executeAsList()
    }
