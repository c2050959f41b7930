package com.rensazo.recolor.domain.model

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
