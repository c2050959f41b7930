/*
 * Profile screen state, in which user details and posts each start as Loading, plus flags and an
 * optional focused post.
 */
package com.rensazo.recolor.app.gallery.profile

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DetailedUser
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.app.presentation.LceProduct as LceStateHolder
import com.rensazo.recolor.app.presentation.Loading as LoadState

data class ProfileState(
    val user: Lce<AppError, DetailedUser> = LoadState(),
    val posts: Lce<AppError, List<Post>> = LoadState(),
    val displayFollowOption: Boolean = false,
    val isUserSignedIn: Boolean = false,
    val focusedPost: Post? = null,
) : LceStateHolder<AppError> {
    /**
     * Built lazily and without synchronization from user and posts, so each copied state gets its
     * own array.
     */
    override val states: Array<out Lce<AppError, *>> by lazy(LazyThreadSafetyMode.NONE) { arrayOf(user, posts) }
}
