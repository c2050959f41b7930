/*
 * Immutable state for the notification screen: the entries, which start as Loading, and the
 * sign-in flag.
 */
package com.rensazo.recolor.app.activity.notification

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.LceProduct
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.GalleryNotification

data class GalleryNotificationState(
  val entries: Lce<AppError, List<GalleryNotification>> = Loading(),
  val isUserSignedIn: Boolean = false
) : LceProduct<AppError> {
  /**
   * Built on first access without locking, and it covers only entries.
   */
  override val states: Array<out Lce<AppError, *>> by lazy(LazyThreadSafetyMode.NONE) { arrayOf(entries) }
}
