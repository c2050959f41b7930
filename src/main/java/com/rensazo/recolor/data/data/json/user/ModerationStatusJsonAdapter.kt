/*
 * Moshi adapter methods that turn the wrapper into a domain ModerationStatus. A missing or null
 * status becomes ModerationOK, and otherwise the notice is mapped by its type.
 */
package com.rensazo.recolor.data.data.json.user

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.ModerationOK
import com.rensazo.recolor.domain.model.ModerationStatus

import unnamed.unsupported

object ModerationStatusJsonAdapter {
  @FromJson
  fun fromJson(json: ModerationStatusJson): ModerationStatus = json.status?.toUserMessage() ?: ModerationOK

  // Serializing a moderation status is not supported.
  @ToJson
  fun toJson(status: ModerationStatus): ModerationStatusJson = unsupported()
}
