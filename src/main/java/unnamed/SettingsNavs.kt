package unnamed

import com.rensazo.recolor.app.myworks.settings.SettingsNav

// The settings screen's navigations that SettingsController handles besides the presenter's
// (SettingsNav): web links, cache, the night-mode and auto-save dialogs, app pages and tools.

/** The remote config's web link, in a web page. */
object WebLinkNav : SettingsNav()

/** The same link, from the screen's second place for it. */
object SecondaryWebLinkNav : SettingsNav()

/** The app's system settings page, outside the app. */
object ExternalIntentNav : SettingsNav()

/** Clears Glide's memory and disk caches. */
object ClearCacheNav : SettingsNav()

/** The web content's page named by the app's configuration. */
object ConfigWebPageNav : SettingsNav()

/** The night-mode dialog (ThemeDialogController). */
object ThemeNav : SettingsNav()

/** The progress auto-save dialog (ProgressAutoSaveDialogController). */
object AutoSaveNav : SettingsNav()

/** The app's store page. */
object AppPageNav : SettingsNav()

/** The premium screen for the unlock-tools subscription. */
object UnlockToolsNav : SettingsNav()

/** The tutorial. */
object TutorialNav : SettingsNav()

/** AppLovin's mediation debugger. */
object MediationDebuggerNav : SettingsNav()


/** Runs the activity's pending action. */
object ActivityTaskNav : SettingsNav()
