/*
 * Reacts to a tap on the Drive checkbox by asking the view model to disable or enable Drive.
 */
package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.showDialog

internal class DriveSettingsCheckListener(
  private val driveBinding: DriveSectionBinding,
  private val settingsUi: SettingsUi
) : (Unit) -> Unit {
  override fun invoke(p1: Unit) {
    if (driveBinding.driveCheckBox.isChecked) {
      settingsUi.viewModel?.let { vm -> vm.send(SetDriveEnabled(enabled = false)).ignoreResult() }
    } else {
      settingsUi.state
        .let {
          // This yields a description only when the state exists and holds a non-null account
          // value.
          it?.takeIf { it.driveAccount.orNull()?.value != null }?.driveDescription
        }
        .let {
          // With a description, show the dialog, whose retry enables Drive; without one, enable
          // Drive directly.
          it?.let { driveBinding.showDialog(
            R.string.drive_enable_title,
            it,
            retry = DriveSettingsRetryAction(settingsUi)
          ) } ?: settingsUi.viewModel?.let { vm -> vm.send(SetDriveEnabled(enabled = true)).ignoreResult() }
        }
    }
  }
}
