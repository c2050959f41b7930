/*
 * Immutable gallery state holding an optional item, the Lce-wrapped item list, a sign-in flag and
 * a page number, which defaults to zero.
 */
package com.rensazo.recolor.app.gallery.items

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.LceProduct
import com.rensazo.recolor.domain.model.AppError

data class GalleryPostItemsState<T>(
  val item: T?,
  val items: Lce<AppError, List<T>>,
  val isUserSignedIn: Boolean = false,
  val page: Int = 0
) : LceProduct<AppError> {
  /**
   * Delegates to items, so only the list's Lce contributes states.
   */
  override val states get() = items.states
}
