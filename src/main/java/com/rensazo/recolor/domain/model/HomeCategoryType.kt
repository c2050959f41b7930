package com.rensazo.recolor.domain.model

/**
 * The kind of a home category: a library listing (DeepLinkingCategory, Category) or the
 * categories list itself (Categories).
 */
sealed class HomeCategoryType

/**
 * Matched by the literal name "free", unlike the others, which compare against named objects.
 */
fun Category.isFree() =
    name == "free"

fun Category.isTrending() =
    name == Trending.name

fun Category.isRecommended() =
    name == Recommendations.name

fun Category.isRecentlyAdded() =
    name == RecentlyAdded.name
