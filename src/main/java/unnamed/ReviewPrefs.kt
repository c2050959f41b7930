/*
 * Gives the in-app review flow a deferred result type and the prefs keys that record when and how
 * it last ran. completableAsyncResult hands out an uncompleted deferred, which the flow completes
 * once.
 */
package unnamed

import com.rensazo.recolor.data.prefs.Pref
import kotlinx.coroutines.CompletableDeferred

/** The outcome of a flow the user goes through (the in-app review): completes with Success or exceptionally. */
typealias AsyncResult = CompletableDeferred<Success<Unit>>

/**
 * Wraps the value so the deferred's type reads as a success; a failure is an exceptional
 * completion instead.
 */
data class Success<out T>(val value: T)

fun completableAsyncResult(): AsyncResult = CompletableDeferred()

/** What the review repo keeps in the event prefs. */
object ReviewedTimePref {
  /** When (millis) the user last went through the review flow; -1 when never. */
  val lastUserReviewedTime = Pref<Long>("lastUserReviewedTime")
}

object ReviewStatusPref {
  val lastReviewStatus = Pref<Boolean>("lastReviewStatus")
}

object PopupTimePref {
  /** When (millis) the review popup was last shown. */
  val lastPopupTime = Pref<Long>("lastPopupTime")
}

object PopupImagesPref {
  /** How many pictures were coloured when the review popup was last shown. */
  val numberOfImagesAtLastPopup = Pref<Int>("numberOfImagesAtLastPopup")
}
