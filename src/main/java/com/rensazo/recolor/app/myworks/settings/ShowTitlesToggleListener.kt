/*
 * Handles a tap on the second switch by always flipping it first, then sending ShowTitlesChanged
 * with the new state through the view model, when present, and dispatching it.
 */
package com.rensazo.recolor.app.myworks.settings

import unnamed.SettingsBinding
import unnamed.ShowTitlesChanged
import unnamed.dispatch

internal class ShowTitlesToggleListener(
    private val binding: SettingsBinding,
    private val settingsUi: SettingsUi,
) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    val newChecked = !binding.secondSwitch.isChecked
    binding.secondSwitch.isChecked = newChecked
    settingsUi.viewModel?.send(ShowTitlesChanged(newChecked))?.dispatch()
  }
}
