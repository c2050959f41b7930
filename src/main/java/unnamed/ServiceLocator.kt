/*
 * A singleton that reaches the remote config through the application object, plus an extension
 * that reads the offer state from that config.
 */
package unnamed

import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.domain.remoteconfig.RemoteConfig
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo

/**
 * The app's services where a screen has no context to read them from: its remote config.
 */
object ServiceLocator {
  fun get(): ServiceLocator = this

  /**
   * Asks the repo anew on each call; nothing is cached here.
   */
  fun config(): RemoteConfig = remoteConfigRepo().config()

  /**
   * Casts the application context on each call, so it must be a RecolorApplication or a
   * ClassCastException is thrown.
   */
  private fun remoteConfigRepo(): RemoteConfigRepo =
    (RecolorApplication.getContext() as RecolorApplication).remoteConfigRepo
}

/**
 * Whether the remote config runs an offer (an active offer tag is set), as the home's category pages read it to
 * choose the key of their visit count (OldHomeCategoryController: offersEnabled).
 */
fun RemoteConfig.isEnabled(): Boolean = activeOfferTag.isNotEmpty()
