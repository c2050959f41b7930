/*
 * Sealed entry type that adds post and post-author ids to user entries.
 */
package com.rensazo.recolor.domain.model

sealed class TimelinePostEntry : TimelineUserEntry() {
  abstract val postAuthorId: String
  abstract val postId: String
}
