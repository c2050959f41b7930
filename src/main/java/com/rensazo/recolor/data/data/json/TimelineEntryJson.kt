/*
 * Holds one timeline entry as read from JSON, with its adapter built by Moshi code generation.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass

/**
 * Non-null properties have no defaults, so JSON missing any of them fails to parse.
 */
@JsonClass(generateAdapter = true)
class TimelineEntryJson(
        val key: String,
        val entryFromDisplayName: String,
        val entryFromProfilePicture: String?,
        val entryFromUID: String?,
        val entryMessage: String?,
        val entryTargetPostID: String?,
        val entryTargetPostThumb: String?,
        val entryTargetPostAuthorUID: String?,
        val entryType: String,
        val entryTimestamp: Long
)
