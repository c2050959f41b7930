package com.rensazo.recolor.app.activity.notification

import com.rensazo.recolor.app.presentation.Lce
import unnamed.EmptyLoadState
import unnamed.StateHolder

data class GalleryNotificationState(
  val entries: Lce = EmptyLoadState(),
  val isUserSignedIn: Boolean = false
) : StateHolder {
  /**
   * Computed once per instance; copy() makes a new instance, so it follows entries.
   */
  override val states: Array<Lce> by lazy(LazyThreadSafetyMode.NONE) { arrayOf(entries) }
}
