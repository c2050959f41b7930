package com.rensazo.recolor.app.presentation

import kotlin.comparisons.maxOf

// Combines the errors of all temporary states into the greatest error and the set of error kinds seen.
private fun <E: Comparable<E>> LceProduct<E>.collapseErrors(): Pair<E, MutableSet<LceError>>? =
  states.filterIsInstance<Temporary<*, *>>()
    .mapNotNull { t -> (t.error as? E)?.let { e -> e to t.lceError } }
    .fold<Pair<E, LceError>, Pair<E, MutableSet<LceError>>?>(null) { acc, (e, r) ->
      when (acc) {
        // The first error found starts the set; later ones keep the greater error by compareTo.
        null -> Pair(e, mutableSetOf(r))
        else -> Pair(maxOf(e, acc.first), acc.second.apply { add(r) })
      }
    }

/**
 * Returns null and skips f when no temporary state holds an error.
 */
private fun <E: Comparable<E>> LceProduct<E>.onError(f: (E, Set<LceError>) -> Unit): Unit? =
  collapseErrors()?.let { (e, r) -> f(e, r) }

/**
 * A Loading that already has an error counts as failed, not loading.
 */
val LceProduct<*>.isLoading: Boolean
  get() = states.any { it is Loading && it.error == null }

/**
 * Same rule as isLoading: an errored Refreshing is not in progress.
 */
val LceProduct<*>.isRefreshing: Boolean
  get() = states.any { it is Refreshing && it.error == null }
