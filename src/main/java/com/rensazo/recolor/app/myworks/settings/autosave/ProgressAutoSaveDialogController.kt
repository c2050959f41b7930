package com.rensazo.recolor.app.myworks.settings.autosave

import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.databinding.DialogProgressAutoSaveBinding
import unnamed.CloseNav
import unnamed.ProgressAutoSaveDialogNav
import com.rensazo.recolor.R.layout as StringRes
import unnamed.UiJob
import unnamed.ViewBindingDelegate
import unnamed.dismiss

class ProgressAutoSaveDialogController : ArchController(StringRes.dialogProgressAutoSave) {
  private val binding: DialogProgressAutoSaveBinding by ViewBindingDelegate.create(this, DialogProgressAutoSaveBinding::bind)
  
  /**
   * Requires an attached controller; applicationContext is force-unwrapped and must be the app's
   * RecolorApplication.
   */
  override fun presenterProvider(): Presenter<*, *, *> {
    return progressAutoSaveDialogPresenter(
      (applicationContext!! as RecolorApplication).dependencies,
    )
  }
  
  override fun createUi(view: View, uiJob: UiJob): ProgressAutoSaveDialogUi {
    return ProgressAutoSaveDialogUi(binding)
  }
  
  /**
   * Every rendered value is treated as navigation; any other type fails the cast.
   */
  override fun renderState(state: Any) = handleNavigation(state as ProgressAutoSaveDialogNav)
  
  protected fun handleNavigation(nav: ProgressAutoSaveDialogNav) {
    // Only CloseNav dismisses; other navigation values are ignored here.
    if (nav == CloseNav) {
      dismiss(this)
    }
  }
}
