/*
 * Moshi adapter that converts between the tagged LinkTargetJson and the LinkTarget domain types.
 * The type tag picks UrlTarget or DeeplinkTarget, and both keep the url value unchanged.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.DeeplinkTarget
import com.rensazo.recolor.domain.model.LinkTarget
import com.rensazo.recolor.domain.model.UrlTarget

object LinkTargetJsonAdapter {
    /**
     * Tags are matched exactly. Any other string throws JsonDataException through invalidTarget.
     */
    @FromJson
    fun fromJson(json: LinkTargetJson): LinkTarget = when (json.type) {
        "url" -> UrlTarget(json.url)
        "deeplink" -> DeeplinkTarget(json.url)
        else -> json.invalidTarget()
    }

    /**
     * Any other LinkTarget subtype cannot be written and throws.
     */
    @ToJson
    fun toJson(value: LinkTarget): LinkTargetJson = when (value) {
        is UrlTarget -> LinkTargetJson("url", value.url)
        is DeeplinkTarget -> LinkTargetJson("deeplink", value.url)
        else -> throw JsonDataException("Invalid target type $value")
    }
}
