/*
 * Decides on the welcome subscription from one DefaultPrefs flag and one remote-config switch.
 * trialCheck wraps a value it already knows in a right, so it never fails. Once markShown sets the
 * flag, trialCheck returns true from then on, whatever the config says.
 */
package unnamed

import com.rensazo.recolor.data.preferences.DefaultPrefs
import com.rensazo.recolor.data.preferences.StartupSubscriptionShown
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * The welcome subscription's once-only showing at a start (HomeNavigationInteractorImpl), kept as the tab roots'
 * paywall check keeps it (StartupSubscriptionShown) and switched on by the remote config's showWelcomeOffer.
 */
class Retention(private val defaultPrefs: DefaultPrefs, private val remoteConfigRepo: RemoteConfigRepo) {
  /** True when the welcome subscription is not to be offered: shown before, or switched off. */
  fun trialCheck(): DeferredEither<AppError, Boolean> =
    DeferredEither.right(defaultPrefs[StartupSubscriptionShown] || !remoteConfigRepo.config().showWelcomeOffer)

  /**
   * Call this after the offer is shown, so later starts skip it.
   */
  fun markShown() {
    defaultPrefs[StartupSubscriptionShown] = true
  }
}
