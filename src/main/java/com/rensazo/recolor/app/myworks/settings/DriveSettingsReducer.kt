/*
 * Folds a load state into SettingsState by replacing only driveSettingsState; the star projection
 * lets any Lce be stored.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.app.presentation.Lce
import unnamed.SettingsState

internal object DriveSettingsReducer : (SettingsState, Lce<*>) -> SettingsState {
  override fun invoke(state: SettingsState, loadState: Lce<*>): SettingsState =
      state.copy(driveSettingsState = loadState)
}
