/*
 * Declares the theme dialog's intent, navigation and state types, and a factory that builds its
 * presenter from a ThemeDialogContext's settingsRepo.
 */
package unnamed

import androidx.appcompat.app.AppCompatDelegate
import com.rensazo.recolor.app.myworks.settings.theme.ThemeDialogPresenter
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.data.settings.SettingsRepo

// The night-mode dialog's intents, navigations and state (ThemeDialogPresenter, ThemeDialogController)
sealed class ThemeDialogIntent
class ThemeSelected(val theme: Int) : ThemeDialogIntent()
/**
 * Navigations extend the intent type, so a value such as CloseThemeDialog is also a
 * ThemeDialogIntent.
 */
sealed class ThemeDialogNav : ThemeDialogIntent()
object CloseThemeDialog : ThemeDialogNav()
class ApplyTheme(val theme: Int) : ThemeDialogNav()

/**
 * Until a mode is set, the state defaults to following the system night mode.
 */
data class ThemeDialogState(val mode: Int = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

/** The dialog's presenter over RecolorApplication's themeDialogContext (ThemeDialogController). */
fun ThemeDialogContext.createThemeDialogPresenter(): Presenter<ThemeDialogIntent, ThemeDialogState, ThemeDialogNav> =
  ThemeDialogPresenter(settingsRepo)
