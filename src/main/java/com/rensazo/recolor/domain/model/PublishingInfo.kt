/*
 * Holds two flags, isNew and isNewlyPublished, compared by value as a data class.
 */
package com.rensazo.recolor.domain.model

data class PublishingInfo(
    val isNew: Boolean,
    val isNewlyPublished: Boolean
)
