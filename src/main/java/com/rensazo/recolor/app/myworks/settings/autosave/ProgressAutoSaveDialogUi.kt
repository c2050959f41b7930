/*
 * Binds the auto-save dialog's views to actions and draws its current interval. In the init block,
 * clicks on each option, cancel and the background are mapped to actions, and render checks the
 * option matching the state's seconds.
 */
package com.rensazo.recolor.app.myworks.settings.autosave

import android.view.View
import com.rensazo.recolor.app.util.arch.ArchUi
import kotlinx.coroutines.flow.map
import unnamed.ProgressAutoSaveOptionSelected as AutoSaveOption
import unnamed.ProgressAutoSaveDialogAction
import unnamed.ProgressAutoSaveDialogState
import unnamed.ProgressAutoSaveDialogState as AutoSaveState
import unnamed.CloseNav as Dismiss
import unnamed.ProgressAutoSaveDialogBinding
import com.rensazo.recolor.app.util.view.coroutines.clicks

class ProgressAutoSaveDialogUi constructor(binding: ProgressAutoSaveDialogBinding) : ArchUi<ProgressAutoSaveDialogAction, ProgressAutoSaveDialogState>() {
  override val binding: ProgressAutoSaveDialogBinding = binding

  init {
    with(binding) {
      dialogBackground.setOnClickListener { onBackgroundClick(it) }
      with(options) {
        // -1 means auto-save is off; the other values are seconds, so 3 * 60 gives 180, which the
        // render branch matches.
        bind(autoSaveOff.clicks().map { AutoSaveOption(-1) })
        bind(autoSave30s.clicks().map { AutoSaveOption(30) })
        bind(autoSave1Min.clicks().map { AutoSaveOption(60) })
        bind(autoSave3Min.clicks().map { AutoSaveOption(3 * 60) })
        bind(dialogCancel.clicks().map { Dismiss })
      }
      bind(dialogBackground.clicks().map { Dismiss })
    }

  }

  // Consumes background clicks; dismissal is handled through the clicks flow.
  private fun onBackgroundClick(it: View) {}

  @Suppress("UNCHECKED_CAST")
  override fun render(state: AutoSaveState) = updateSelection(state as AutoSaveState)

  fun onBackPressed(): Boolean {
    // When openChannel is null no action is sent, but true still reports the back press as
    // handled.
    openChannel?.trySend(Dismiss)
    return true
  }

  fun updateSelection(autosave: AutoSaveState) =
      with(binding.options) {
        // Any other seconds value, such as 120, falls back to checking the 30-second option.
        when (autosave.seconds) {
          -1   -> autoSaveOff
          30   -> autoSave30s
          60   -> autoSave1Min
          180  -> autoSave3Min
          else -> autoSave30s
        }.isChecked = true
      }
}
