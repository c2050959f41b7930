/*
 * Records a like event as a user-based timeline entry, with isNew false by default.
 */
package com.rensazo.recolor.domain.model

data class TimelineLiked(
    override val timestamp: Long,
    override val displayName: String,
    override val imageUrl: String,
    override val isNew: Boolean = false,
    override val userId: String
): TimelineUserEntry() {
    /**
     * Copies the entry and changes only isNew.
     */
    override fun withIsNew(isNew: Boolean) = copy(isNew = isNew)
}
