/*
 * Records a follow event as a user-based timeline entry, with isNew false unless a value is given.
 */
package com.rensazo.recolor.domain.model

data class TimelineFollowed(
    override val timestamp: Long,
    override val displayName: String,
    override val imageUrl: String,
    override val isNew: Boolean = false,
    override val userId: String
) : TimelineUserEntry() {
    /**
     * Copies the entry and replaces only isNew.
     */
    override fun withIsNew(isNew: Boolean) = copy(isNew = isNew)
}
