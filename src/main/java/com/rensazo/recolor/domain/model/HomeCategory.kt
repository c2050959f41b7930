/*
 * A named list of items whose long id is its name's hash, widened.
 */
package com.rensazo.recolor.domain.model

sealed class HomeCategory<out T> {
    abstract val name: String
    abstract val items: List<T>
}

val HomeCategory<*>.longId
    get() = name.hashCode().toLong()
