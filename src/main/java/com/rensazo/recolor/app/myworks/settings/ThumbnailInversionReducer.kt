/*
 * Reducer that swaps only the thumbnail inversion field of the settings state for the given Lce
 * value.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.app.presentation.Lce

import unnamed.SettingsState

internal object ThumbnailInversionReducer : (SettingsState, Lce<Boolean>) -> SettingsState {
  override operator fun invoke(
    state: SettingsState,
    reduction: Lce<Boolean>
  ) = state.copy(thumbnailInversionState = reduction)
}
