/*
 * Dialog retry callback that asks the view model, when one is present, to enable Drive.
 */
package com.rensazo.recolor.app.myworks.settings

internal class DriveSettingsRetryAction(
  private val settingsUi: SettingsUi
) : () -> Unit {
  override fun invoke() = enableDrive()

  private fun enableDrive() {
    settingsUi.viewModel?.let { vm -> vm.send(SetDriveEnabled(enabled = true)).ignoreResult() }
  }
}
