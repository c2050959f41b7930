/*
 * Hosts the theme picker dialog. It inflates the dialog layout, gets its presenter from the
 * application's theme dialog context, and turns each navigation value that presenter emits into a
 * router action. Choosing a theme sets the app-wide night mode before the dialog closes, while a
 * plain close just pops it.
 */
package com.rensazo.recolor.app.myworks.settings.theme

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import unnamed.ApplyTheme
import unnamed.CloseThemeDialog
import unnamed.ThemeDialogBinding as DialogThemeBinding
import unnamed.ThemeDialogIntent
import unnamed.ThemeDialogState
import unnamed.createThemeDialogPresenter
import com.rensazo.recolor.R.layout as StringRes
import unnamed.ThemeDialogNav
import kotlinx.coroutines.Job as UiJob
import unnamed.viewBinding

class ThemeDialogController : ArchController<ThemeDialogIntent, ThemeDialogState, ThemeDialogNav>(StringRes.dialog_theme) {
  private val binding by viewBinding(DialogThemeBinding::bind)
  override fun createUi(view: View, uiJob: UiJob): ThemeDialogUi = ThemeDialogUi(binding)

  /**
   * Every value handed here is a navigation effect, so rendering it means routing it through
   * handleNavigation.
   */
  override fun renderState(state: ThemeDialogNav) {
    handleNavigation(state as ThemeDialogNav)
  }

  private val dismissible = true
  override fun isBackPressEnabled(): Boolean = dismissible

  /**
   * The animate flag is ignored, and back always pops this controller off its router.
   */
  override fun goBack(animate: Boolean) {
    getRouter().popController(this)
  }

  override fun presenterProvider(): Presenter<ThemeDialogIntent, ThemeDialogState, ThemeDialogNav> {
    // The !! throws if the application context is null when this is called.
    return (getApplicationContext()!! as RecolorApplication).themeDialogContext.createThemeDialogPresenter()
  }

  protected fun handleNavigation(nav: ThemeDialogNav) {
    when (nav) {
      CloseThemeDialog -> getRouter().popController(this)
      is ApplyTheme -> {
        // Sets the default night mode for the whole process and then pops the dialog. Any
        // navigation value other than these two does nothing.
        AppCompatDelegate.setDefaultNightMode(nav.theme)
        getRouter().popController(this)
      }
      else -> {}
    }
  }
}
