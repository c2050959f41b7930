/*
 * One page of results: Last holds only data, while WithNext also holds the next value, of the same
 * type.
 */
package com.rensazo.recolor.domain.data.paged

sealed class Page<out T> {
    abstract val data: T

    data class WithNext<out T>(override val data: T, val next: T) : Page<T>()
    data class Last<out T>(override val data: T) : Page<T>()

    companion object {
        /**
         * A null next yields Last, which ends paging.
         */
        fun <T> create(data: T, next: T?): Page<T> = if (next == null) Last(data) else WithNext(data, next)
    }
}
