/*
 * Turns a tap on the first switch into an AutoSaveChanged request, sent through the view model
 * when one is present and then dispatched.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.data.settings.isApi33OrLaterAlias
import unnamed.AutoSaveChanged
import unnamed.SettingsBinding
import unnamed.dispatch

internal class AutoSaveToggleListener(
    private val binding: SettingsBinding,
    private val settingsUi: SettingsUi,
) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    val checked = binding.firstSwitch.isChecked
    val newChecked = !checked
    // If isApi33OrLaterAlias() holds and the switch is off, true is requested but the switch stays
    // off; otherwise the switch flips and its new value is sent.
    if (isApi33OrLaterAlias() && !checked) {
      // The switch itself is left unchanged here; only the request is sent.
      settingsUi.viewModel?.send(AutoSaveChanged(true))?.dispatch()
    } else {
      binding.firstSwitch.isChecked = newChecked
      settingsUi.viewModel?.send(AutoSaveChanged(newChecked))?.dispatch()
    }
  }
}
