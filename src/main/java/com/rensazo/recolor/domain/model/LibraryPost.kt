/*
 * Holds a feed post made from a library item. It carries the usual Post fields plus the name of
 * that library item.
 */
package com.rensazo.recolor.domain.model

data class LibraryPost(
    override val id: String,
    override val authorId: String,
    override val profilePictureUrl: String?,
    override val displayName: String,
    override val artUrl: String,
    override val timestamp: Long,
    override val likes: Int,
    override val comments: Int,
    override val liked: Boolean,
    val libraryItemName: String
) : Post() {
    /**
     * Returns a changed copy and leaves this one as it is: with likes at 5, like true gives 6 and
     * like false gives 4.
     */
    override fun withLike(like: Boolean) =
        copy(
            likes = likes + if (like) 1 else -1,
            liked = like
        )
}
