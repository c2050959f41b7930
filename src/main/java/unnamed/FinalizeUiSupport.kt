/*
 * Gives finalize's 2D and 3D screens the names they call, mapped onto the app's own types. Most
 * entries are type aliases, so they create nothing new and intents still reach the presenter as
 * the aliased classes. The functions only delegate: to ContextCompat for resources, to
 * applyInsetsPadding for system-bar padding, and to a LinearSnapHelper for snapping. State flows
 * back through Maybes.of or loadedOrNull, which give the loaded value or null. Nothing here keeps
 * state, so calls need no order.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rensazo.recolor.app.finalize.FinalizeIntent
import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.presentation.Lce

// What finalize's UIs reach in unnamed that stood nowhere.

/** Finalize's state (FinalizeState, under the name its UIs use). */
typealias FinalizeState = com.rensazo.recolor.app.finalize.FinalizeState

/** An effect tapped in the 3D UI's list (SelectEffect). */
typealias EffectSelected = com.rensazo.recolor.app.finalize.SelectEffect

/** The toolbar button tapped: its action shown, or hidden. */
object ShowToolbarButton : FinalizeIntent()
/**
 * Like ShowToolbarButton, this is a singleton with no data. Every hide intent is the same
 * instance, so a handler tells the two apart only by which object arrives.
 */
object HideToolbarButton : FinalizeIntent()

/** Resource helpers. */
object Fp {
  /**
   * Returns a packed ARGB int. ContextCompat resolves it through this context, so
   * configuration-specific values follow the context passed in.
   */
  fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

  /**
   * The return type is inferred from ContextCompat as a nullable Drawable, so callers must handle
   * null.
   */
  fun getDrawable(context: Context, drawableRes: Int) = ContextCompat.getDrawable(context, drawableRes)
}

/**
 * of passes lce.loaded() through unchanged and returns Loaded, not the LoadedData that
 * loadedOrNull builds, so the two results are not interchangeable types.
 */
object Maybes {
  /** The loaded value of [lce] (Lce.loaded); null while it loads or failed. */
  fun <T> of(lce: Lce<*, T>): Loaded<T>? = lce.loaded()
}

/** [spacing] pixels between a list's items (SpacingItemDecoration). */
typealias SpaceItemDecoration = SpacingItemDecoration

/** Pads this view by the system bars' insets on the sides asked for (applyInsetsPadding). */
fun View.applyPadding(top: Boolean = false, bottom: Boolean = false) = applyInsetsPadding(top = top, bottom = bottom)

// The 2D UI's

/** Shuffles the look, lut and outline (the presenter's Shuffle). */
typealias ShuffleEffects = Shuffle

/** The toolbar's button (the presenter's Publish): the picture saved and published to the gallery. */
typealias ToolbarDone = com.rensazo.recolor.app.finalize.Publish

/** The toolbar's button for a user without premium: publishes as well (the presenter shows its interstitial when due). */
typealias ToolbarDoneFree = com.rensazo.recolor.app.finalize.Publish

/** The free trial offered for the premium look, lut and outline chosen: the premium screen (the presenter's OpenPremium). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun StartFreeTrial(look: String, lut: String, outline: String): FinalizeIntent = OpenPremium

/** An outline tapped (SelectOutline). */
typealias SelectOutline = com.rensazo.recolor.app.finalize.SelectOutline

/** Snaps a scrolled list to an item. */
fun RecyclerView.enableSnapping() = androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(this)

/** Pads this view by the system bars (applyPadding). */
fun View.handleSysUi(top: Boolean = false, bottom: Boolean = false) = applyInsetsPadding(top = top, bottom = bottom)

/** A loaded value (the 2D UI reads it as data). */
class LoadedData<out T>(val data: T)

/** The loaded value; null while it loads or failed. */
fun <T> Lce<*, T>.loadedOrNull(): LoadedData<T>? = (this as? Content<T>)?.let { LoadedData(it.content) }
