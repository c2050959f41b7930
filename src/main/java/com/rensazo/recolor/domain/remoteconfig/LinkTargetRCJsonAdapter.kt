package com.rensazo.recolor.domain.remoteconfig

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.CloseAction
import com.rensazo.recolor.domain.model.DeeplinkTarget
import com.rensazo.recolor.domain.model.LinkTarget
import com.rensazo.recolor.domain.model.UrlTarget

object LinkTargetRCJsonAdapter {
  /**
   * Type matching is case-sensitive; both "Offer" and "offer" map to CloseAction.
   */
  @FromJson
  fun fromJson(json: RemoteConfigLinkTargetJson): LinkTarget =
    when (json.type) {
      "url" -> UrlTarget(json.url)
      "deeplink" -> DeeplinkTarget(json.url)
      "Offer", "offer" -> CloseAction
      else -> unknownLinkTarget(json)
    }

  /**
   * CloseAction is written with type "offer" and an empty url, which fromJson reads back as
   * CloseAction.
   */
  @ToJson
  fun toJson(value: LinkTarget): RemoteConfigLinkTargetJson =
    when (value) {
      is UrlTarget -> RemoteConfigLinkTargetJson(type = "url", url = value.url)
      is DeeplinkTarget -> RemoteConfigLinkTargetJson(type = "deeplink", url = value.url)
      is CloseAction -> RemoteConfigLinkTargetJson(type = "offer", url = "")
    }
}

private fun unknownLinkTarget(json: RemoteConfigLinkTargetJson): Nothing =
  throw JsonDataException("Unknown link target type: \"${json.type}\"")
