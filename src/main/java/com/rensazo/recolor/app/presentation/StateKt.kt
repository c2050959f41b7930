/*
 * Builders that move an Lce into a loading, refreshing or failed phase.
 */
package com.rensazo.recolor.app.presentation

/**
 * Loading and Refreshing keep their phase and previous content and take the new error; any other
 * state becomes Refreshing with its content().
 */
fun <E : Any, T> State<E, T, *>.error(error: E): Temporary<E, T> =
  when (val s = state) {
    is Loading    -> Loading(s.previous, error)
    is Refreshing -> Refreshing(s.previous, error)
    else          -> Refreshing(s.content(), error)
  }

fun <E, T> Lce<E, T>.loading(): Loading<E, T> =
  Loading(content())

fun <E, T> Lce<E, T>.refreshing(): Refreshing<E, T> =
  Refreshing(content())
