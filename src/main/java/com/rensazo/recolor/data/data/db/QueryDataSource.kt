package com.rensazo.recolor.data.data.db

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import unnamed.DataSource
import unnamed.Finished
import unnamed.Initial
import unnamed.NextKey
import unnamed.Right
import unnamed.Value

internal class QueryDataSource private constructor(
    private var nextKey: NextKey<Long>,
    private val pageSize: Long,
    private val source: (Long, Long) -> List<Any>
) : DataSource, CoroutineScope {
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.IO

    constructor(pageSize: Long, source: (Long, Long) -> List<Any>) :
            this(
                Initial,
                pageSize,
                source
            )

    override fun hasNext(): Boolean = nextKey != Finished

    /**
     * nextKey is read and written inside the coroutine, so calls before the previous page finishes
     * can see the same offset.
     */
    override fun getNext() =
        DeferredEither(async(Dispatchers.IO, CoroutineStart.DEFAULT) {
            Right(
                if (nextKey == Finished) emptyList()
                else {
                    // Initial maps to offset 0; Finished never reaches here because of the check
                    // above.
                    val offset = (nextKey as? Value)?.value ?: 0L

                    // A short page means there is nothing left to load.
                    source(pageSize, offset)
                        .also { nextKey = if (it.size == pageSize.toInt()) nextKey.plus(pageSize) else Finished }
                }
            )
        })

    /**
     * The copy resumes from the current key; reset and map restart from the first page.
     */
    override fun copy(): QueryDataSource =
        QueryDataSource(nextKey, pageSize, source)

    override fun reset(): QueryDataSource =
        QueryDataSource(Initial, pageSize, source)

    /**
     * The mapping is applied lazily to every page fetched, wrapping the original source.
     */
    override fun <T> map(f: (Any) -> T): DataSource =
        QueryDataSource(Initial, pageSize) { size, cursor ->
            source(size, cursor).map(f)
        }
}
