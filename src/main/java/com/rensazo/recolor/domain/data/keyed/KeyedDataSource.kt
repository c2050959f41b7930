package com.rensazo.recolor.domain.data.keyed

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class KeyedDataSource private constructor(
    private val source: (Any?) -> DeferredEither<Any?, Page<Any?>>,
    private var nextKey: PageKey
)  : DataSource, CoroutineScope {
    constructor(source: (Any?) -> DeferredEither<Any?, Page<Any?>>) :
            this(source, PageKey.Start)

    override val coroutineContext: CoroutineContext = Job()

    /**
     * Keeps the current paging position, whereas restart goes back to the first page.
     */
    override fun copy(): DataSource = KeyedDataSource(source, nextKey)

    override fun restart(): DataSource = KeyedDataSource(source)

    /**
     * The mapped source starts again from the first page; it does not keep this source's current
     * position.
     */
    override fun map(f: (Any?) -> Any?): DataSource = KeyedDataSource { ik ->
        source(ik).map { p ->
            Page(p.key, p.items.map { f(it) })
        }
    }

    override fun getNext(): DeferredEither<Any?, List<Any?>> =
        if (nextKey == PageKey.End) {
            // Past the end, this returns an empty successful page without calling the source.
            DeferredEither.right(emptyList<Any?>())
        } else {
            // Start has no key yet, so the source is asked for the first page with null
            source((nextKey as? PageKey.Next)?.value).map { p ->
                nextKey = p.key?.let { PageKey.Next(it) } ?: PageKey.End
                p.items
            }
        }

    override fun hasNext(): Boolean = nextKey != PageKey.End
}
