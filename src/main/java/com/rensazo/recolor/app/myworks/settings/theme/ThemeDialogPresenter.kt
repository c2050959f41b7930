package com.rensazo.recolor.app.myworks.settings.theme

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.coroutines.consumeEach
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.ApplyTheme
import unnamed.ArchUi
import unnamed.ArchUiChannel
import unnamed.SettingsRepository
import unnamed.ThemeDialogNav
import unnamed.ThemeDialogState
import unnamed.ThemeSelected

internal class ThemeDialogPresenter(private val settingsRepo: SettingsRepository): Presenter() {
  override var state: ThemeDialogState = ThemeDialogState()

  // Loads the stored theme and pushes it into the state shown by this ui.
  private fun ArchUi.refreshThemeSelected() {
    DeferredEither.deferred {
      val themeSelected = bindAgain(settingsRepo.getTheme())
      // The stored theme is converted with toInt() and the new state is rendered as part of the
      // same state change.
      modifyState { (it as ThemeDialogState).copy(themeSelected.toInt()).also(this@refreshThemeSelected::render) }
      pure(Unit)
    }
  }

  override suspend fun refresh(ui: ArchUi) {
    ui.refreshThemeSelected()
  }

  override suspend fun present(ui: ArchUiChannel) {
    ui.consumeEach {
      val navEffect = when (it) {
        is ThemeSelected -> {
          // The theme is stored before ApplyTheme is sent, so the saved setting is in place when
          // the dialog applies it and closes.
          settingsRepo.setTheme(it.theme)
          ApplyTheme(it.theme)
        }
        is ThemeDialogNav -> it
      }
      ui.navigate(navEffect)
    }
  }
}
