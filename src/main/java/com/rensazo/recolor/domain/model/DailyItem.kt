/*
 * Immutable value pairing a publish date with a name and a thumb string.
 */
package com.rensazo.recolor.domain.model

data class DailyItem(
    val publishDate: Long,
    val name: String,
    val thumb: String
)
