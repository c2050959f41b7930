/*
 * Maps the domain PublishComment to PublishCommentJson, which Moshi then writes through
 * PublishCommentJsonJsonAdapter.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.PublishComment

import unnamed.unsupported

object PublishCommentJsonAdapter {
  // Only writing is supported.
  @FromJson
  fun fromJson(json: PublishCommentJson): PublishComment = unsupported()

  @ToJson
  fun toJson(comment: PublishComment): PublishCommentJson = with(comment) {
    // mentions is passed through as-is, so the JSON array follows that set's iteration order.
    PublishCommentJson(text, mentions)
  }
}
