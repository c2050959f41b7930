/*
 * Keeps the progress auto-save dialog's state in step with the settings repository. On attach it
 * builds a DeferredEither that reads the stored option from settingsRepo.epsilon, copies it into
 * the state through stateActor and renders the result. start handles actions one at a time until
 * the input channel closes, and navigation actions pass through unchanged to navigate.
 */
package com.rensazo.recolor.app.myworks.settings.autosave

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import unnamed.CloseNav
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.app.util.arch.relay.Input
import unnamed.ProgressAutoSaveDialogAction
import unnamed.ProgressAutoSaveDialogNav
import unnamed.ProgressAutoSaveDialogState
import unnamed.ProgressAutoSaveOptionSelected
import com.rensazo.recolor.data.settings.SettingsRepo

internal class ProgressAutoSaveDialogPresenter constructor(private val settingsRepo: SettingsRepo) :
    Presenter<ProgressAutoSaveDialogAction, ProgressAutoSaveDialogState, ProgressAutoSaveDialogNav>() {
  override var state: ProgressAutoSaveDialogState = ProgressAutoSaveDialogState()
    set
    
  override suspend fun doAttach(s: Input<ProgressAutoSaveDialogState, ProgressAutoSaveDialogNav>) {
    refreshProgressAutoSaveSelected(s)
  }
      
  private fun refreshProgressAutoSaveSelected(s: Input<ProgressAutoSaveDialogState, ProgressAutoSaveDialogNav>) {
    DeferredEither {
      val progressAutoSaveOption = settingsRepo.epsilon.bind()
      // s.render receives the very copy this lambda returns, so the UI shows exactly the state
      // this update produced.
      stateActor.trySend { it.copy(progressAutoSaveOption).also { s.render(it) } }
      pure(Unit)
    }
  }
  
  override suspend fun start(actions: IntentInput<ProgressAutoSaveDialogAction, ProgressAutoSaveDialogState, ProgressAutoSaveDialogNav>) = actions.consumeEach { action ->
    // Selecting an option stores it and closes the dialog.
    val nav = when (action) {
      is ProgressAutoSaveOptionSelected -> {
        // setEpsilon is called before navigate, so the dialog closes only after the write call has
        // returned.
        settingsRepo.setEpsilon(action.option)
        CloseNav
      }
        
      is ProgressAutoSaveDialogNav -> action
    }
    actions.navigate(nav)
  }
  
  fun applyState(state: Any) {
    this.state = state as ProgressAutoSaveDialogState
  }
}
