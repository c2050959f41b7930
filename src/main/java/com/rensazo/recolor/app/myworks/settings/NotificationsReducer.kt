/*
 * Folds a load state into SettingsState by replacing only notificationsState, copying every other
 * field unchanged; any Lce is accepted.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.app.presentation.Lce
import unnamed.SettingsState

internal object NotificationsReducer : (SettingsState, Lce<*>) -> SettingsState {
  override fun invoke(state: SettingsState, loadState: Lce<*>): SettingsState =
      state.copy(notificationsState = loadState)
}
