/*
 * Translates between raw notification targets and domain targets: reading picks a target from the
 * type string, and writing produces a url-typed raw target.
 */
package com.rensazo.recolor.data.data.json

import com.rensazo.recolor.domain.model.NotificationTarget
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

object NotificationTargetJsonAdapter {
    /**
     * Type "url" needs a non-null url, and any unlisted type throws JsonDataException through the
     * helper functions.
     */
    @FromJson
    fun fromJson(json: NotificationTargetJson) = when (json.type) {
        "homepage" -> NotificationTarget.HOME
        "gallery" -> NotificationTarget.GALLERY
        "myworks" -> NotificationTarget.MY_WORKS
        "news" -> NotificationTarget.NEWS
        "activity" -> NotificationTarget.ACTIVITY
        "url" -> NotificationTarget(url = json.url ?: json.throwNullProperty("url"))
        else -> json.throwInvalidTargetType()
    }

    @ToJson
    fun toJson(value: NotificationTarget) = NotificationTargetJson(
        type = "url",
        url = value.url
    )
}
