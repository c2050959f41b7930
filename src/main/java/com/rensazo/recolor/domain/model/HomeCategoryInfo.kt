/*
 * Pairs a title with the HomeCategoryType it labels.
 */
package com.rensazo.recolor.domain.model

data class HomeCategoryInfo(
    val title: String,
    val type: HomeCategoryType
)
