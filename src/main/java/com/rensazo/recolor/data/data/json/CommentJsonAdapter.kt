/*
 * Maps a parsed CommentJson to the domain Comment for Moshi. Only the reading direction converts
 * fields; toJson just delegates to unsupported().
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.Comment
import unnamed.unsupported

internal object CommentJsonAdapter {
  /**
   * toLong() throws NumberFormatException when the timestamp is not a decimal long, e.g. "12.5" or
   * "".
   */
  @FromJson
  fun fromJson(json: CommentJson): Comment = Comment(
    id = json.key,
    authorId = json.commentAuthorUID,
    timestamp = json.commentTimestamp.toLong(),
    authorDisplayName = json.commentAuthor,
    text = json.commentText
  )

  @ToJson
  @Suppress("UnusedPrivateMember")
  fun toJson(comment: Comment): CommentJson = unsupported()
}
