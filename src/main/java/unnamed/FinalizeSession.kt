/*
 * Defines the finalize presenter's vocabulary: the view and session types it renders through, the
 * intents its UI sends, the navigation values it emits, and helpers over Selection. Navigation is
 * typed Any, so DeepLinkEvent, ShareTarget, FeedbackTarget or PremiumTarget can all be sent and
 * receivers must match on type. A Selection holds current beside previous: with previous A and no
 * current, select(B) sets current to B while previous stays A, and selectedItem then gives B,
 * falling back to A when current is null. committedState commits look, lut and outline together
 * through consolidated.
 */
package unnamed

import com.rensazo.recolor.app.deeplink.DeepLinkTarget
import com.rensazo.recolor.app.finalize.FinalizeIntent
import com.rensazo.recolor.app.finalize.FinalizeState
import com.rensazo.recolor.app.finalize.Selection
import com.rensazo.recolor.app.util.arch.relay.PresenterSession
import com.rensazo.recolor.app.util.arch.relay.PresenterView
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import com.rensazo.recolor.app.home.premium.UnlockToolsSubscription
import java.io.File

/** What finalize's presenter renders to and navigates through, on its first attach (FinalizePresenter.initialize). */
typealias FinalizeView = PresenterView<FinalizeState, Any>

/** The same, with the intents of one attach (FinalizePresenter.present). */
typealias FinalizeSession = PresenterSession<FinalizeIntent, FinalizeState, Any>

// The finalize presenter's intents (its UI's taps)

/** Done: saves the picture and leaves for My Works (Home for a video). */
object Finish : FinalizeIntent()

/** Saves the picture with its chosen effects. */
object Save : FinalizeIntent()

/** A recommended picture tapped: opens it in the editor. */
class ColorRecommended(val item: LibraryItemMetaData<*, *>) : FinalizeIntent()

/** A look tapped in its list: the effect chosen (SelectEffect under the presenter's name). */
typealias SelectLook = com.rensazo.recolor.app.finalize.SelectEffect

/** A lut tapped in its list: the filter chosen (SelectFilter under the presenter's name). */
typealias SelectLut = com.rensazo.recolor.app.finalize.SelectFilter

/**
 * Payload-free intents are singletons, so each dispatch is the same instance and both is and ==
 * match it.
 */
object ShowInfo : FinalizeIntent()
object HideInfo : FinalizeIntent()
/**
 * Showing and hiding are separate intents rather than a toggle, so sending one twice asks for the
 * same visibility again.
 */
object ShowEffects : FinalizeIntent()
object HideEffects : FinalizeIntent()
object ReloadRecommended : FinalizeIntent()
object LoadMoreRecommended : FinalizeIntent()

/** A random look, lut and outline. */
object Shuffle : FinalizeIntent()

/** Opens the premium screen. */
object OpenPremium : FinalizeIntent()

/** The feedback form sent: its category, message and rating. */
class OpenFeedback(val category: String, val message: String, val rating: Int) : FinalizeIntent()

// Where the finalize presenter navigates

/** Opens a deep-link target (My Works, Home, the editor...). */
data class DeepLinkEvent(val target: DeepLinkTarget) {
  /** The target (FinalizeController's NavOpenUrl form). */
  fun url(): DeepLinkTarget = target
}

/** Shares the exported file (a video when [isVideo]). */
data class ShareTarget(val file: File, private val video: Boolean) {
  /** FinalizeController's ExportResult form. */
  fun file(): File = file
  /**
   * A function over the private video property; data-class equality still includes video, so the
   * same file as video and as picture gives unequal targets.
   */
  fun isVideo(): Boolean = video
}

/** Sends the feedback, with the number of shuffles made. */
data class FeedbackTarget(val shuffleCount: Int, val category: String, val message: String, val rating: Int)

/** Opens the premium screen. */
object PremiumTarget {
  /** Finalize's premium effects are the tools the subscription unlocks (FinalizeController's NavPremium form). */
  fun source(): PremiumUnlockType = UnlockToolsSubscription
}

// Selections: the view gets the new choice (current) beside the one applied before (previous); the stored
// state keeps it committed.

/** The choice made: [item] becomes current, the previous one stays to compare with. */
fun <T : Any> Selection<T>.select(item: T): Selection<T> = copy(current = item)

/** The choice applied: it becomes the previous one and nothing is pending. */
fun <T : Any> Selection<T>.committed(): Selection<T> = consolidated()

/** The chosen item: the pending one, else the one applied. */
fun <T : Any> Selection<T>.selectedItem(): T? = current ?: previous

/** The state with every selection committed. */
fun FinalizeState.committedState(): FinalizeState = copy(
  lookSelection = lookSelection.committed(),
  lutSelection = lutSelection.committed(),
  outlineSelection = outlineSelection.committed()
)
