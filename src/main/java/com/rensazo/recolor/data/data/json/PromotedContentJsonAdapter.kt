/*
 * Converts parsed PromotedContentJson into the domain PromotedContent. When this object is
 * registered with Moshi, the raw JSON is parsed by PromotedContentJsonJsonAdapter before fromJson
 * runs.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.PromotedContent

import unnamed.unsupported

object PromotedContentJsonAdapter {
  @FromJson
  fun fromJson(json: PromotedContentJson): PromotedContent = with(json) {
    // Arguments are positional and pass text before image, the reverse of the field order in
    // PromotedContentJson.
    PromotedContent(id, title, text, image, buttonText, target)
  }

  // Only reading is supported.
  @ToJson
  fun toJson(promotedContent: PromotedContent): PromotedContentJson = unsupported()
}
