/*
 * JSON wrapper whose status stays null when no moderation notice is sent.
 */
package com.rensazo.recolor.data.data.json.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ModerationStatusJson(
  val status: ModerationMessage? = null
)
