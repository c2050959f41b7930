/*
 * Orders library category types: types found in ORDERING sort ahead of all others by their mapped
 * positions, and the rest compare by their category value. STATIC_CATEGORIES is the list of fixed
 * types, built on first access.
 */
package com.rensazo.recolor.domain.model

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

sealed class LibraryCategoryType : HomeCategoryType(), Comparable<LibraryCategoryType> {
    // Categories with a fixed position come first in that order; the rest are sorted by category.
    override fun compareTo(other: LibraryCategoryType): Int {
        // A null lookup means the type has no fixed position.
        val currentStaticPosition = ORDERING[this]
        val otherStaticPosition = ORDERING[other]

        return when {
            currentStaticPosition != null && otherStaticPosition != null -> currentStaticPosition.compareTo(otherStaticPosition)
            // A positioned type precedes an unpositioned one, and the next branch returns 1 for
            // the reverse, so both call orders agree.
            currentStaticPosition != null -> -1
            otherStaticPosition != null -> 1
            else -> (this as Category).category.compareTo((other as Category).category)
        }
    }

    companion object {
        val STATIC_CATEGORIES: List<LibraryCategoryType> by lazy(LazyThreadSafetyMode.NONE) {
            listOf(
                RecentlyAdded,
                Recommendations,
                Trending
            )
        }
    }
}
