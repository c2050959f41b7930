package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.app.presentation.Lce

/**
 * A missing or null lceUser result becomes Content(null), so the settings state always holds user
 * content.
 */
private object UserStateReducer : (SettingsState, Lce<OwnUser?>) -> SettingsState {
  // Falls back to empty content when the user state carries no content.
  override fun invoke(state: SettingsState, user: Lce<OwnUser?>): SettingsState = state.copy(user = lceUser(user) ?: Lce.Content(null))
}
