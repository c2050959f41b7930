package com.rensazo.recolor.app.gallery.silo.following

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.LceProduct
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Post

/**
 * Defaults to Loading with no signed-in user, the state shown before anything arrives.
 */
data class FollowingSiloState(
  val posts: Lce<AppError, List<Post>> = Loading(),
  val isUserSignedIn: Boolean = false,
  // The post opened last, fetched again when the screen comes back.
  val post: Post? = null
) : LceProduct<AppError> {
  /**
   * Only the posts contribute to the combined loading, content and error state.
   */
  override val states get() = posts.states
}
