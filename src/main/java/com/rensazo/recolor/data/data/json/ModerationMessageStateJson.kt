/*
 * Moshi form of a moderation message's state: whether the user has read it.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ModerationMessageStateJson(val readByUser: Boolean)
