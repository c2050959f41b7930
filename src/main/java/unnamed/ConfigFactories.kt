/*
 * Builds the app's preference stores, its remote config repository and its premium feature
 * repository. The event and settings stores open fixed file names through openPrefs and pass the
 * caller's error value through unchanged. The legacy store wraps the default SharedPreferences
 * with no error value. The two repositories are readers run with what they read: the remote config
 * defaults with a new RecolorApplication, the feature repository with the caller's context.
 */
package unnamed

import android.content.Context
import androidx.preference.PreferenceManager
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.getRemoteConfigDefaults
import com.rensazo.recolor.app.util.view.custom.premiumFeature.getFeatureRepo
import com.rensazo.recolor.data.prefs.Pref
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.openPrefs
import com.rensazo.recolor.data.remoteconfig.getRemoteConfigRepo
import com.rensazo.recolor.data.settings.KEY_DELTA
import com.rensazo.recolor.domain.premium.FeatureRepo
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.util.functional.reader.by

// The prefs, remote config and premium feature factories RecolorApplication calls. The event and
// settings files are the ones data/data/migration fills ("events", "settings").

fun createEventPrefs(context: Context, error: Any?): Prefs = context.openPrefs("events", error)

/**
 * Opens the "settings" file the same way createEventPrefs opens "events", with the caller's error
 * value passed on as given.
 */
fun createSettingsPrefs(context: Context, error: Any?): Prefs = context.openPrefs("settings", error)

/**
 * The old app's default preferences, where the migration keeps its schema version.
 */
fun createLegacyPrefs(context: Context): Prefs = Prefs(PreferenceManager.getDefaultSharedPreferences(context), null)

/** What the settings prefs of the sync database carry, to tell its failures apart. */
object SyncPrefsError

/** The theme the settings keep (AppCompatDelegate's night mode; -1 follows the system). */
val NightModeKey: Pref<Int> = KEY_DELTA

/**
 * The defaults are app/AppRestrictionsDefaultsConfig's (ad payout, share payout, share limit,
 * picture, effects and palettes prices, starting balance). Its reader reads nothing of the
 * application it runs with, and this is also called where no running application is at hand, so
 * it runs with a bare RecolorApplication object.
 */
fun createRemoteConfigRepo(): RemoteConfigRepo =
  getRemoteConfigRepo() by (getRemoteConfigDefaults() by RecolorApplication())

/**
 * Unlike createRemoteConfigRepo, which runs its reader with a freshly built RecolorApplication,
 * this runs the feature reader with the context the caller supplies.
 */
fun createFeatureRepo(context: Context): FeatureRepo = getFeatureRepo() by context
