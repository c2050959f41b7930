package com.rensazo.recolor.domain.model

/**
 * One activity entry: who (displayName, imageUrl) did what (action) when.
 */
data class TimelineEntry(
    val key: String,
    val timestamp: Long,
    val displayName: String,
    val imageUrl: String,
    val action: NotificationAction
)
