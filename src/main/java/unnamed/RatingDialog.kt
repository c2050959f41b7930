/*
 * Gives the rating dialog and the fallback review repo short names for the dialog's actions,
 * navigations and relay, and holds the prefs keys, the every-fourth-picture rule and a push helper
 * they share. The prefs keys name stored values, so changing their strings would leave values
 * stored under the old names unread. The modulo rule on its own is also true for 0 (0 % 4 == 0),
 * so it relies on the repo's own four-and-up check. pushController gives the pop a copy of the
 * handler, so push and pop run on separate handler instances.
 */
package unnamed

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.RouterTransaction
import com.rensazo.recolor.app.rating.AppRatingDialogIntent
import com.rensazo.recolor.app.rating.AppRatingDialogNav
import com.rensazo.recolor.app.rating.Cancel
import com.rensazo.recolor.app.rating.RateTheApp
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.data.prefs.Pref

// What the rating dialog (app/rating: AppRatingDialogController, its presenter and UI) and the review repo that opens
// it without Play services (FallbackReviewRepoImpl) work with.

/** The rating dialog's intents and navigations under the names AppRatingDialogController uses (app/rating's AppRatingDialogIntent...). */
typealias RatingAction = AppRatingDialogIntent
typealias RatingNav = AppRatingDialogNav
typealias RateAction = RateTheApp
typealias CancelAction = Cancel

/** The rating presenter's relay: the dialog's actions in, its navigations out (it has no state). */
typealias ActionChannel<IntentT, NavT> = IntentInput<IntentT, Unit, NavT>

/** Hands [nav] to the controller: the rating presenter sends an action back as the navigation it means. */
fun <IntentT : Any, StateT : Any, NavT : Any> IntentInput<IntentT, StateT, NavT>.send(nav: NavT) = navigate(nav)

/** What a screen answers the one that opened it (ArchController.setResult). */
class NavResult(val ok: Boolean)

/**
 * ok is the only result built here, and it always carries true.
 */
object NavResults {
  /** The user went on with what the screen offered (the rating dialog: chose to rate). */
  fun ok() = NavResult(true)
}

/** The rating dialog's analytics event under the name it imports. */
typealias RatingDialogEvent = com.rensazo.recolor.domain.analytics.RatingDialogEvent

/** What the rating dialog keeps in the event prefs. */
object RatingPrefKeys {
  /** The user chose to rate the app: the fallback review repo asks no more. */
  val ratingDone = Pref<Boolean>("ratingDone")
}

/**
 * The Pref key string differs from the property name, so renaming launchCount keeps the stored
 * counts but changing "ratingLaunchCount" does not.
 */
object LaunchPrefKeys {
  /** How many pictures were coloured when the fallback review repo last checked; -1 when never. */
  val launchCount = Pref<Int>("ratingLaunchCount")
}

/** When the fallback review repo asks for a rating. */
object LaunchRules {
  /** At every fourth coloured picture (4, 8, 12...): the repo checks only from four on. */
  fun isRatingDue(coloredCount: Int): Boolean = coloredCount % 4 == 0
}

/** Pushes [controller] on this controller's router, with [changeHandler] for the push and the pop. */
fun Controller.pushController(controller: Controller, changeHandler: ControllerChangeHandler) =
  router.pushController(RouterTransaction.with(controller).pushChangeHandler(changeHandler).popChangeHandler(changeHandler.copy()))
