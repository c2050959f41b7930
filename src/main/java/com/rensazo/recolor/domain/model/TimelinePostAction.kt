/*
 * Timeline actions aimed at a post, each carrying post and author ids.
 */
package com.rensazo.recolor.domain.model

sealed class TimelinePostAction: TimelineAction() {
  abstract val postId: String
  abstract val postAuthorId: String
}
