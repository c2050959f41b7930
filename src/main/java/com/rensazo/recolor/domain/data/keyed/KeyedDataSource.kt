/*
 * Pages through results from a key-driven loader. Each read of next calls the loader with the
 * stored key. On success it replaces that key with the page's next key, or with the end marker
 * when the page reports none. A failed page returns Left and leaves the key unchanged, so the next
 * read asks for the same page again. nextKey is the only mutable state, shared by next and
 * hasNext.
 */
package com.rensazo.recolor.domain.data.keyed

import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.data.ReusableDataSource
import com.rensazo.recolor.domain.util.coroutines.map
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class KeyedDataSource<in K, E, out T> private constructor(
    override val context: CoroutineContext,
    private val source: (K) -> Deferred<Either<E, KeyedData<K, T>>>,
    private var nextKey: PaginationKey<K>
)  : ReusableDataSource<E, T> {
    /**
     * New instances start before the first page.
     */
    constructor(context: CoroutineContext, source: (K) -> Deferred<Either<E, KeyedData<K, T>>>) :
            this(context, source, PaginationStart)

    /**
     * Keeps the current paging position, whereas invalidate goes back to the first page.
     */
    override fun copy(): ReusableDataSource<E, T> = KeyedDataSource(context, source, nextKey)

    override fun invalidate(): DataSource<E, T> = KeyedDataSource(context, source)

    /**
     * The mapped source starts at the first page, not at this one's position, and keys pass
     * through unchanged.
     */
    override fun <R> map(f: (T) -> R): DataSource<E, R> = KeyedDataSource<K, E, R>(context) { ik ->
        source(ik).map(context) { p ->
            when (p) {
                is Left -> p
                is Right -> Right(KeyedMapped(p.value.next, p.value.data.map(f)))
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override val next: Deferred<Either<E, List<T>>>
        get() = when (val key = nextKey) {
            // Finishes without calling the loader.
            PaginationEnd -> CompletableDeferred(Right(emptyList()))
            // Start has no key yet, so the source is asked for the first page with null
            else -> source((key as? PaginationNext<*>)?.key as K).map(context) { p ->
                when (p) {
                    is Left -> p
                    is Right -> {
                        // A page whose next is 5 stores PaginationNext(5), and a null next stores
                        // PaginationEnd, after which hasNext is false.
                        nextKey = p.value.next?.let { PaginationNext(it as Any) as PaginationKey<K> } ?: PaginationEnd
                        Right(p.value.data)
                    }
                }
            }
        }

    override fun hasNext(): Boolean = nextKey != PaginationEnd
}

/**
 * One page after [KeyedDataSource.map]: the same next key with the mapped items.
 */
private data class KeyedMapped<K, T>(override val next: K?, override val data: List<T>) : KeyedData<K, T> {
    override fun <R> map(f: (T) -> R): KeyedData<K, R> = KeyedMapped(next, data.map(f))
    /**
     * Filtering keeps the key, so a page may turn empty while more pages remain.
     */
    override fun filter(f: (T) -> Boolean): KeyedData<K, T> = KeyedMapped(next, data.filter(f))
}
