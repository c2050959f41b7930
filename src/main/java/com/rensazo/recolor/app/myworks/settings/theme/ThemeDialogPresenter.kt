/*
 * Backs the theme dialog. On each attach it reads the stored theme into the dialog state and
 * renders it. While started, it turns each incoming intent into exactly one navigation effect. A
 * selected theme is saved to the settings repository first and then emitted as ApplyTheme, which
 * the controller applies before closing.
 */
package com.rensazo.recolor.app.myworks.settings.theme

import com.rensazo.recolor.app.util.arch.Presenter
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.ApplyTheme
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.data.settings.SettingsRepo as SettingsRepository
import androidx.appcompat.app.AppCompatDelegate
import unnamed.ThemeDialogIntent
import unnamed.ThemeDialogNav
import unnamed.ThemeDialogState
import unnamed.ThemeSelected

private typealias ArchUi = Input<ThemeDialogState, ThemeDialogNav>
private typealias ArchUiChannel = IntentInput<ThemeDialogIntent, ThemeDialogState, ThemeDialogNav>

internal class ThemeDialogPresenter(private val settingsRepo: SettingsRepository): Presenter<ThemeDialogIntent, ThemeDialogState, ThemeDialogNav>() {
  // Holds default values until refreshThemeSelected copies the stored theme into it.
  override var state: ThemeDialogState = ThemeDialogState()

  // Loads the stored theme and pushes it into the state shown by this ui.
  private fun ArchUi.refreshThemeSelected() {
    DeferredEither {
      // A missing stored value falls back to following the system setting, so the dialog always
      // has a selection to show.
      val themeSelected = settingsRepo.delta.bind() ?: AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
      // The copy is built from the state passed into the lambda, then rendered to the ui this
      // refresh was called on.
      stateActor.trySend { it.copy(themeSelected.toInt()).also(this@refreshThemeSelected::render) }
      pure(Unit)
    }
  }

  override suspend fun doAttach(ui: ArchUi) {
    ui.refreshThemeSelected()
  }

  override suspend fun start(ui: ArchUiChannel) {
    ui.consumeEach {
      val navEffect = when (it) {
        is ThemeSelected -> {
          // The choice is saved before navigating, so the stored value already matches the mode
          // the controller is about to set.
          settingsRepo.setDelta(it.theme)
          ApplyTheme(it.theme)
        }
        is ThemeDialogNav -> it
      }
      // Intents that are already navigation values pass through unchanged, so a close request
      // reaches the controller just like an ApplyTheme.
      ui.navigate(navEffect)
    }
  }
}
