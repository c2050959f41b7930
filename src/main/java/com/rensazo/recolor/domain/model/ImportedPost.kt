/*
 * Immutable post with every field set at construction, where liking returns a changed copy.
 */
package com.rensazo.recolor.domain.model

data class ImportedPost(
    override val id: String,
    override val authorId: String,
    override val profilePictureUrl: String?,
    override val displayName: String,
    override val artUrl: String,
    override val timestamp: Long,
    override val likes: Int,
    override val comments: Int,
    override val liked: Boolean
) : Post() {
    /**
     * Returns a copy with liked set and likes moved by one: with likes 5, withLike(true) gives 6
     * and withLike(false) gives 4.
     */
    override fun withLike(like: Boolean) = copy(
        likes = likes + if (like) 1 else -1,
        liked = like
    )
}
