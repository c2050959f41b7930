/*
 * Hosts the progress auto-save dialog on the dialog_progress_auto_save layout. It pairs a
 * presenter built on the app's settings repository with a UI built on the view binding. Navigation
 * results come back through renderState, and only CloseNav has an effect: it removes the dialog.
 */
package com.rensazo.recolor.app.myworks.settings.autosave

import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import unnamed.ProgressAutoSaveDialogBinding as DialogProgressAutoSaveBinding
import unnamed.ProgressAutoSaveDialogAction
import unnamed.ProgressAutoSaveDialogState
import unnamed.CloseNav
import unnamed.ProgressAutoSaveDialogNav
import com.rensazo.recolor.R.layout as StringRes
import kotlinx.coroutines.Job as UiJob
import unnamed.viewBinding
import unnamed.removeDialog

class ProgressAutoSaveDialogController : ArchController<ProgressAutoSaveDialogAction, ProgressAutoSaveDialogState, ProgressAutoSaveDialogNav>(StringRes.dialog_progress_auto_save) {
  private val binding: DialogProgressAutoSaveBinding by viewBinding(DialogProgressAutoSaveBinding::bind)
  
  override fun presenterProvider(): Presenter<ProgressAutoSaveDialogAction, ProgressAutoSaveDialogState, ProgressAutoSaveDialogNav> {
    // The !! throws if no application context is available, so the presenter can only be created
    // while one is.
    return ProgressAutoSaveDialogPresenter(
      (applicationContext!! as RecolorApplication).myWorksContext.settingsRepo,
    )
  }
  
  override fun createUi(view: View, uiJob: UiJob): ProgressAutoSaveDialogUi {
    return ProgressAutoSaveDialogUi(binding)
  }
  
  override fun renderState(state: ProgressAutoSaveDialogNav) = handleNavigation(state as ProgressAutoSaveDialogNav)
  
  protected fun handleNavigation(nav: ProgressAutoSaveDialogNav) {
    // Any other navigation value is ignored here.
    if (nav == CloseNav) {
      removeDialog()
    }
  }
}
