/*
 * Pairs a display name with the API name of one search category.
 */
package com.rensazo.recolor.domain.model

data class SearchCategory(
    val displayName: String,
    val apiName: String
)
