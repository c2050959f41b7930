package unnamed

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.home.old.OldHomeController

/**
 * Builds the app's screens where a screen leaves its flow for them.
 */
object ScreenFactory {
  /** The home screen (the Home tab's root). */
  @Suppress("UNUSED_PARAMETER")
  fun home(app: RecolorApplication): Controller = OldHomeController()
}
