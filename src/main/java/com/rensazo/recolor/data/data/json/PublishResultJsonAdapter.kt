/*
 * Converts a parsed PublishResultJson into the domain PublishResult by passing key and then url
 * positionally.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.PublishResult

import unnamed.unsupported

object PublishResultJsonAdapter {
  @FromJson
  fun fromJson(json: PublishResultJson): PublishResult = with(json) {
    // Positional order matters: key goes first and url second.
    PublishResult(key, url)
  }

  // Only reading is supported.
  @ToJson
  fun toJson(result: PublishResult): PublishResultJson = unsupported()
}
