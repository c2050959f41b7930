/*
 * Builders for in-memory sources: a single list, `asSource` or vararg items become one page, a
 * list of lists or vararg lists become one page each, and the no-argument form returns
 * EmptyDataSource.
 */
package com.rensazo.recolor.domain.data

fun <T> sourceOf(list: List<T>): DataSource<Nothing, T> =
  ListDataSource(listOf(list))

@JvmName("sourceOfLists")
fun <T> sourceOfLists(lists: List<List<T>>): DataSource<Nothing, T> =
  ListDataSource(lists)

fun <T> sourceOf(vararg items: T): DataSource<Nothing, T> =
  ListDataSource(listOf(items.asList()))

fun <T> sourceOf(vararg lists: List<T>): DataSource<Nothing, T> =
  ListDataSource(lists.asList())

fun <T> List<T>.asSource(): DataSource<Nothing, T> =
  ListDataSource(listOf(this))

fun sourceOf(): DataSource<Nothing, Nothing> =
  EmptyDataSource
