/*
 * Gathers what the unlock dialog's presenter works with: its navigation results, the view sink and
 * channel it renders to and reads intents from, the outcomes of a rewarded ad, the ad timing
 * prefs, its UI dispatcher and its analytics events. AdvertiserInteractor maps the wrapped
 * interactor's reward result onto an AdResult. ViewChannel delegates receiving to the relay's
 * intent input, so intents come from the same object the presenter renders to.
 */
package unnamed

import com.rensazo.recolor.app.scanner.unlock.UnlockDialogIntent
import com.rensazo.recolor.app.scanner.unlock.UnlockDialogNav
import com.rensazo.recolor.app.scanner.unlock.UnlockDialogState
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.data.prefs.Pref
import com.rensazo.recolor.domain.analytics.AdUnlockFreePicture
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.FreePictureUnlocked
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPictureId
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ReceiveChannel

// What the unlock dialog's presenter (app/scanner/unlock/UnlockDialogPresenter) works with, beside its intents and navs.
/** The rewarded ad paid out; the reward is provisioned when the dialog's view is attached again. */
object RewardEarned : UnlockDialogNav()

/** The picture is unlocked: the controller opens this coloured picture in the editor (as OpenTargetEditor). */
data class PictureUnlocked(val pictureId: Long) : UnlockDialogNav()

/** PictureUnlocked of a coloured picture's id. */
fun PictureUnlocked(id: ColoredPictureId) = PictureUnlocked(id.value)

/** The unlock dialog controller's name for PictureUnlocked. */
typealias OpenTargetEditor = PictureUnlocked

/** Closes the dialog and re-attaches the screen below it (UnlockDialogController.dismiss). */
object DismissDialog : UnlockDialogNav()

/**
 * Where the unlock dialog's presenter renders its state and emits its navigation, over the relay's [Input].
 */
open class ViewSink(
  input: Input<UnlockDialogState, UnlockDialogNav>,
  presenter: Presenter<*, UnlockDialogState, UnlockDialogNav>
) : PresenterScope<UnlockDialogState, UnlockDialogNav>(input, presenter)

/** The [ViewSink] that also brings the dialog's intents, over the relay's [IntentInput]. */
class ViewChannel(
  input: IntentInput<UnlockDialogIntent, UnlockDialogState, UnlockDialogNav>,
  presenter: Presenter<UnlockDialogIntent, UnlockDialogState, UnlockDialogNav>
) : ViewSink(input, presenter), ReceiveChannel<UnlockDialogIntent> by input

/** How a rewarded ad shown by [AdvertiserInteractor] ended. */
abstract class AdResult

/** The ad paid its reward. */
object AdRewarded : AdResult()

/** The ad was closed before its reward. */
object AdSkipped : AdResult()

/** No ad could be loaded or shown. */
object AdFailed : AdResult()

/** The ad's screen was closed while the app was away (its reward unknown). */
object AdClosed : AdResult()

/** The ad was watched to its end (finalize's interstitial). */
object AdFinished : AdResult()

/** No ad could be loaded. */
object AdNotLoaded : AdResult()

/**
 * Shows the rewarded ads of a [RewardedAdvertiserInteractor] (the AppLovin one): [showAd] answers at once with the
 * ad's outcome, which completes when the ad ends; [cancel] drops the ad and its pending loads.
 */
class AdvertiserInteractor(private val ads: RewardedAdvertiserInteractor) {
  /**
   * getCompleted below is an experimental coroutine API, hence the opt-in.
   */
  @OptIn(ExperimentalCoroutinesApi::class)
  fun showAd(): Deferred<DeferredEither<AppError, AdResult>> {
    // Completed only by the completion handler below, and always with a right value: every failure
    // becomes AdFailed, never an AppError.
    val outcome = CompletableDeferred<DeferredEither<AppError, AdResult>>()
    val shown = ads.showAdAsync()
    // Runs when shown finishes, also on failure or cancellation. cause is null only for normal
    // completion, the one case where getCompleted may be read.
    shown.invokeOnCompletion { cause ->
      val reward = if (cause == null) (shown.getCompleted() as? Right)?.value else null
      // Only a Right holding a Reward counts as AdRewarded. A Left, any other value, an exception
      // or a cancelled show all give AdFailed, so showAd never yields the other AdResult kinds.
      outcome.complete(DeferredEither.right(if (reward is Reward) AdRewarded else AdFailed))
    }
    return outcome
  }

  /**
   * Left entirely to the wrapped interactor; an outcome already handed out still completes only
   * when shown ends.
   */
  fun cancel() = ads.cancel()
}

/** When (millis) the app was last killed while an ad showed, and when the last ad ended. */
val KilledAtKey = Pref<Long>("adKilledAt")
val EndedAtKey = Pref<Long>("adEndedAt")

/** The coroutine context a presenter runs its UI work in. */
object CoroutineContexts {
  // The Main dispatcher, so work in this context runs on the Android main thread.
  fun ui(): CoroutineContext = Dispatchers.Main
}

/** The app's analytics logger, for the presenters that name it without its event type. */
typealias EventLogger = com.rensazo.recolor.domain.analytics.EventLogger<Event>

/** An analytics event, under the name the unlock dialog's presenter uses. */
typealias UiEvent = Event

/** The events of an ad watched to unlock: the scanner import, a picture (FreePictureUnlock), a free-flagged picture. */
val WatchToUnlockImportEvent: Event = com.rensazo.recolor.domain.analytics.ImportUnlocked
val WatchToUnlockFreePictureEvent: Event = FreePictureUnlocked
val WatchToUnlockRewardedEvent: Event = AdUnlockFreePicture
