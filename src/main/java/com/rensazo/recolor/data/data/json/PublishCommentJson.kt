/*
 * Wire body for publishing a comment: its text and a set of mention strings.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PublishCommentJson(
  val text: String,
  val mentions: Set<String>
)
