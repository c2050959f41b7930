/*
 * Holds one moderation notice read from JSON and maps it to a domain UserMessage by its type
 * string.
 */
package com.rensazo.recolor.data.data.json.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.rensazo.recolor.data.data.json.TimeSecondsUtc
import com.rensazo.recolor.domain.model.BanMessage
import com.rensazo.recolor.domain.model.UserMessage
import com.rensazo.recolor.domain.model.WarningMessage

@JsonClass(generateAdapter = true)
class ModerationMessage(
  val type: String,
  val title: String,
  val message: String,
  val id: Int = -1,
  @TimeSecondsUtc
  @Json(name = "bannedUntil")
  val bannedUntilMillis: Long = -1
) {
  /**
   * "ban" keeps the end time and "warning" or "message" keep the id. Any other type throws
   * JsonDataException, which fails the read.
   */
  fun toUserMessage(): UserMessage = when (type) {
    "ban" -> BanMessage(title, message, bannedUntilMillis)
    "warning", "message" -> WarningMessage(title, message, id)
    else -> throw JsonDataException()
  }
}
