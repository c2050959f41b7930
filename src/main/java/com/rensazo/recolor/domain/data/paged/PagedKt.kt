package com.rensazo.recolor.domain.data.paged

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * Recursively follows next pages, one call per page; a Last page ends it. The result holds each
 * page's data, with the final page first.
 */
fun <E, T> Paged<E, T>.getAll(input: T): DeferredEither<E, List<T>>  {
    return this(input)
        .flatMap { page ->
            when (page) {
                is Page.Last -> DeferredEither.right(listOf(page.data))
                // Pages are collected back to front; getAllIn restores the original order
                is Page.WithNext -> getAll(page.next).map { it + page.data }
            }
        }
}

/**
 * Fetches every page and reverses the list, so the first page's data comes first.
 */
fun <E, T : Any> Paged<E, T>.getAllIn(input: T): DeferredEither<E, List<T>>  {
    return getAll(input).map(List<T>::reversed)
}
