/*
 * Declares the payloads a navigation object can carry: a controller to open as a modal or
 * subscreen, a premium unlock source, a picture id, or nothing at all for closing.
 */
package unnamed

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.home.premium.PremiumUnlockType

// What a screen's navigation may ask of its controller (myworks/published/PublishedController).

/** Opens [modal] over the screen. */
interface ModalNav {
  val modal: Controller
}

/** Closes the current screen. */
interface PopNav

/** Opens [subscreen] as the next screen. */
interface SubscreenNav {
  val subscreen: Controller
}

/** Opens the premium screen for [source]. */
interface PremiumNav {
  val source: PremiumUnlockType
}

/** Opens the options sheet of the coloured picture [picture] (its id). */
interface PictureBottomSheetNav {
  val picture: Long
}
