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
object HideToolbarButton : FinalizeIntent()

/** Resource helpers. */
object Fp {
  fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

  fun getDrawable(context: Context, drawableRes: Int) = ContextCompat.getDrawable(context, drawableRes)
}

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

/** Done (the presenter's Finish): the picture saved, finalize left. */
typealias ToolbarDone = Finish

/** Done by a user without premium: as done. */
typealias ToolbarDoneFree = Finish

/** The free trial offered for the premium look, lut and outline chosen (their titles). */
class StartFreeTrial(val look: String, val lut: String, val outline: String) : FinalizeIntent()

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
