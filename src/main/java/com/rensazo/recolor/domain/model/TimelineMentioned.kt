/*
 * Timeline entry tied to a post that adds the mention text to the user, post and author ids.
 */
package com.rensazo.recolor.domain.model

data class TimelineMentioned(
  override val timestamp: Long,
  override val displayName: String,
  override val imageUrl: String,
  override val isNew: Boolean = false,
  override val userId: String,
  override val postId: String,
  override val postAuthorId: String,
  val mention: String
) : TimelinePostEntry() {

  /**
   * Returns a copy and leaves this instance unchanged.
   */
  override fun withIsNew(isNew: Boolean): TimelineMentioned {
    return copy(isNew = isNew)
  }

}
