/*
 * Reducer that swaps only the progress auto-save field of the settings state for the given Lce
 * value, leaving every other field as it was.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.app.presentation.Lce

import unnamed.SettingsState

internal object ProgressAutoSaveStateReducer : (SettingsState, Lce<Int>) -> SettingsState {
  override operator fun invoke(
    state: SettingsState,
    reduction: Lce<Int>
  ): SettingsState = state.copy(progressAutoSaveState = reduction)
}
