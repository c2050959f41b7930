package com.rensazo.recolor.app.myworks.settings.autosave

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import unnamed.CloseNav
import unnamed.PresenterChannel
import unnamed.PresenterOutput
import unnamed.ProgressAutoSaveDialogAction
import unnamed.ProgressAutoSaveDialogNav
import unnamed.ProgressAutoSaveDialogState
import unnamed.ProgressAutoSaveOptionSelected
import unnamed.SettingsRepo

internal class ProgressAutoSaveDialogPresenter constructor(private val settingsRepo: SettingsRepo) :
    Presenter<ProgressAutoSaveDialogState, ProgressAutoSaveDialogAction, ProgressAutoSaveDialogNav>() {
  override var state: ProgressAutoSaveDialogState = ProgressAutoSaveDialogState()
    protected set
    
  override suspend fun refresh(s: PresenterOutput) {
    refreshProgressAutoSaveSelected(s)
  }
      
  private fun refreshProgressAutoSaveSelected(s: PresenterOutput) {
    // Any failure from getProgressAutoSave short-circuits the block, so state is neither changed
    // nor rendered.
    DeferredEither {
      val progressAutoSaveOption = settingsRepo.getProgressAutoSave().bind()
      // Rendering happens inside modifyState so the view sees exactly the stored state.
      modifyState { it.copy(progressAutoSaveOption).also { s.render(it) } }
      right(Unit)
    }
  }
  
  /**
   * Consumes the channel until it closes; consumeEach cancels it if this coroutine fails.
   */
  override suspend fun present(actions: PresenterChannel) = actions.consumeEach { action ->
    // Selecting an option stores it and closes the dialog.
    val nav = when (action) {
      is ProgressAutoSaveOptionSelected -> {
        // The option is stored before CloseNav is sent, so the dialog never closes ahead of the
        // save call.
        settingsRepo.setProgressAutoSave(action.option)
        CloseNav
      }
        
      is ProgressAutoSaveDialogNav -> action
    }
    actions.navigate(nav)
  }
  
  override fun applyState(state: Any) {
    // Throws if handed anything other than ProgressAutoSaveDialogState.
    this.state = state as ProgressAutoSaveDialogState
  }
}
