/*
 * Converts between the JSON shape and the domain moderation state in both directions, carrying
 * only the single read flag across unchanged.
 */
package com.rensazo.recolor.data.data.json

import com.rensazo.recolor.domain.model.ModerationMessageState
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

object ModerationMessageStateJsonAdapter {
    @FromJson
    fun fromJson(json: ModerationMessageStateJson) = ModerationMessageState(
        isReadByUser = json.readByUser
    )

    @ToJson
    fun toJson(state: ModerationMessageState) = ModerationMessageStateJson(
        readByUser = state.isReadByUser
    )
}
