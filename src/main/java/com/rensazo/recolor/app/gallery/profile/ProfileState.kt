package com.rensazo.recolor.app.gallery.profile

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.domain.model.Post
import unnamed.LceStateHolder
import com.rensazo.recolor.app.presentation.LoadState

data class ProfileState(
    val user: Lce = LoadState(),
    val posts: Lce = LoadState(),
    val displayFollowOption: Boolean = false,
    val isUserSignedIn: Boolean = false,
    val focusedPost: Post? = null,
) : LceStateHolder {
    /**
     * Built once on first access from the user and posts values of this instance; since the data
     * class is immutable, copy() gives a new instance with its own array.
     */
    override val states: Array<Lce> by lazy(LazyThreadSafetyMode.NONE) { arrayOf(user, posts) }
}
