/*
 * A type string and an optional url; a missing url reads as null.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NotificationTargetJson(
    val type: String,
    val url: String? = null
)
