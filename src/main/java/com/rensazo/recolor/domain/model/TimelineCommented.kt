/*
 * Records a timeline entry for a comment on a post. It keeps the comment text next to the ids of
 * the post and of its author.
 */
package com.rensazo.recolor.domain.model

data class TimelineCommented(
    override val timestamp: Long,
    override val displayName: String,
    override val imageUrl: String,
    override val isNew: Boolean = false,
    override val userId: String,
    override val postId: String,
    override val postAuthorId: String,
    val comment: String
): TimelinePostEntry() {
    /**
     * Returns a copy where only isNew differs.
     */
    override fun withIsNew(isNew: Boolean): TimelinePostEntry = copy(isNew = isNew)
}
