/*
 * Pages through a query by offset. Each read of next starts a coroutine on Dispatchers.IO that
 * calls source(pageSize, offset) and advances nextKey. When a page comes back shorter than
 * pageSize, nextKey becomes Finished. hasNext reports whether more pages may follow. copy keeps
 * the current position, while invalidate and map start again from the first page. The instance is
 * its own CoroutineScope with a private Job, so every page load runs as a child of that job.
 */
package com.rensazo.recolor.data.data.db

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.data.ReusableDataSource
import com.rensazo.recolor.domain.data.keyed.PaginationEnd as Finished
import com.rensazo.recolor.domain.data.keyed.PaginationKey as NextKey
import com.rensazo.recolor.domain.data.keyed.PaginationNext as Value
import com.rensazo.recolor.domain.data.keyed.PaginationStart as Initial
import com.rensazo.recolor.domain.util.functional.either.Right

internal class QueryDataSource<T> private constructor(
    private var nextKey: NextKey<Long>,
    private val pageSize: Long,
    private val source: (Long, Long) -> List<T>
) : ReusableDataSource<Nothing, T>, CoroutineScope {
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.IO

    override val context: CoroutineContext get() = coroutineContext

    constructor(pageSize: Long, source: (Long, Long) -> List<T>) :
            this(
                Initial,
                pageSize,
                source
            )

    override fun hasNext(): Boolean = nextKey != Finished

    /**
     * Each access to this getter launches a new load, which reads nextKey when it runs.
     */
    override val next get() =
        DeferredEither<Nothing, List<T>>(async(Dispatchers.IO, CoroutineStart.DEFAULT) {
            Right(
                if (nextKey == Finished) emptyList()
                else {
                    // Initial carries no key, so the first page uses offset 0. With a pageSize of
                    // 20, each full page moves the key to 20, then to 40.
                    val offset = (nextKey as? Value)?.key ?: 0L

                    // A short page means there is nothing left to load.
                    source(pageSize, offset)
                        .also { nextKey = if (it.size == pageSize.toInt()) nextKey.plus(pageSize) else Finished }
                }
            )
        })

    override fun copy(): QueryDataSource<T> =
        QueryDataSource(nextKey, pageSize, source)

    override fun invalidate(): QueryDataSource<T> =
        QueryDataSource(Initial, pageSize, source)

    override fun <R> map(f: (T) -> R): DataSource<Nothing, R> =
        QueryDataSource(Initial, pageSize) { size, cursor ->
            source(size, cursor).map(f)
        }
}
