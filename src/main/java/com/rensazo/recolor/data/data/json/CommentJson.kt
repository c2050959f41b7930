/*
 * Wire shape of one comment: five required strings, the timestamp among them.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class CommentJson(
  val key: String,
  val commentAuthor: String,
  val commentAuthorUID: String,
  val commentText: String,
  val commentTimestamp: String
)
