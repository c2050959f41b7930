package com.rensazo.recolor.app.gallery

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Loading as DefaultLce
import com.rensazo.recolor.app.presentation.LceProduct as LceStateOwner
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.User

/**
 * searchResults defaults to null (no search), and states then holds the highlights alone.
 */
data class GalleryState(
  val silos: List<FixedSilo>,
  val highlights: Lce<AppError, List<Post>> = DefaultLce(),
  val searchResults: Lce<AppError, List<User>>? = null
) : LceStateOwner<AppError> {
  // Built once on first access; the state is immutable.
  override val states: Array<out Lce<AppError, *>> by lazy(LazyThreadSafetyMode.NONE) { arrayOf(highlights, searchResults).filterNotNull().toTypedArray() }
}
