/*
 * Collects the behaviour shared by the finalize screens. Clicks on the picture and on the action
 * button become intent flows, and the toolbar and back handling dispatch intents directly. Each
 * state the presenter sends is narrowed to FinalizeState, and bindState applies it. The top-level
 * extensions below give the screens their own names for the state's selections and rows, for
 * adapters, and for ExportView's setters. The setUp methods only wire listeners when they are
 * called, and this class never calls them.
 */
package com.rensazo.recolor.app.finalize

import android.view.View
import com.rensazo.recolor.app.finalize.effects.EffectAdapter
import com.rensazo.recolor.app.finalize.effects.EffectItem
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.recyclerview.adapters.DiffBaseAdapter
import com.rensazo.recolor.app.util.view.coroutines.clicks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.app.util.view.gl.ExportView
import com.rensazo.recolor.data.effects.LookJson
import com.rensazo.recolor.data.effects.LutJson
import com.rensazo.recolor.data.effects.OutlineJson
import com.rensazo.recolor.domain.model.AppError
import unnamed.FinalizeBinding
import unnamed.OutlineItem

/**
 * What finalize's 2D and 3D UIs share: the export action (share), the toolbar's done, the effects sheet and the
 * progress while publishing. The presenter's state reaches [render] untyped (the controller's erased form); a
 * [FinalizeState] is bound by [bindState].
 *
 * [isCompact]: the UI shows its sheet only (the scan flow or a tutorial); [dismissOnBackgroundClick]: a tap on the
 * picture closes it.
 */
abstract class FinalizeUI(
  protected val isCompact: Boolean,
  private val dismissOnBackground: Boolean,
  binding: FinalizeBinding
) : ArchUi<FinalizeIntent, Any>() {

  /**
   * Subclasses supply this property. Their override is not yet initialised while the base
   * constructor runs, so the code here reads finalizeBinding, which is set from the constructor
   * argument.
   */
  abstract override val binding: FinalizeBinding

  /** The binding (as the UIs read it while [binding] is still being set by the subclass). */
  protected val finalizeBinding: FinalizeBinding = binding

  /** Whether the picture is being shared or published (the actions wait). */
  protected var isSharing = false
    /**
     * Only bindState writes this, so it always mirrors the last state that was bound.
     */
    private set

  /** Sends every value of [flow] as an intent. */
  protected fun collectIn(flow: Flow<FinalizeIntent>) = bind(flow)

  /**
   * States of any other type are dropped silently. The type check also smart-casts, which selects
   * the typed overload below.
   */
  override fun render(state: Any) {
    if (state is FinalizeState) render(state)
  }

  /**
   * An override of render that skips bindState or super leaves the sharing flag, the progress
   * overlay and the sheet's visibility stale.
   */
  open fun render(state: FinalizeState) = bindState(state)

  /** Sends every value of [flow] as an intent (the 2D UI's name for collectIn). */
  protected fun emitIntents(flow: Flow<FinalizeIntent>) = bind(flow)

  /**
   * This is the only place those three values are set, so overrides need to call super.
   */
  open fun bindState(state: FinalizeState) {
    isSharing = state.isSharing
    // GONE rather than INVISIBLE, so the overlay takes no layout space when it is not publishing.
    finalizeBinding.progressBarOverlay.progressBarOverlay.visibility = if (state.isPublishing) View.VISIBLE else View.GONE
    // Compact mode forces the sheet on. For example, isCompact = true and effectsVisible = false
    // still give VISIBLE.
    finalizeBinding.effectsBottomSheetView.effectsBottomSheet.visibility =
      if (state.effectsVisible || isCompact) View.VISIBLE else View.GONE
  }

  /** The toolbar's navigation (back arrow) is done: the picture is saved and finalize left. */
  open fun setUpToolbar() {
    // This dispatches at once instead of going through collectIn.
    finalizeBinding.toolbar.setNavigationOnClickListener { dispatch(unnamed.Finish) }
  }

  /** The picture: a tap shows the effects, or closes what is over it when it dismisses on background taps. */
  open fun setUpImageList() {
    // The choice is fixed at construction. With dismissOnBackground set, every tap sends Dismiss
    // and never ShowEffects.
    collectIn(finalizeBinding.exportView.clicks().map { if (dismissOnBackground) Dismiss else unnamed.ShowEffects })
  }

  /** The action button shares the exported picture. */
  open fun setUpButtons() {
    // Every click maps to Share. isSharing is not checked here, so repeated taps all reach the
    // presenter.
    collectIn(finalizeBinding.actionButton.clicks().map { Share })
  }

  /** Back closes the effects sheet first. */
  override fun handlesBack(): Boolean {
    val sheet = finalizeBinding.effectsBottomSheetView.effectsBottomSheet
    // Returning false lets the host handle back. A compact UI always does this, because its sheet
    // is its whole content, and so does a UI whose sheet is hidden.
    if (isCompact || sheet.visibility != View.VISIBLE) return false
    // Returning true then tells the caller that this back press was consumed.
    dispatch(unnamed.HideEffects)
    return true
  }
}

// The 3D UI's reading of the state and of its effect list

/** The look chosen (current) beside the one applied (previous). */
val FinalizeState.look: Selection<com.rensazo.recolor.data.effects.LookJson> get() = lookSelection

/** The looks' rows. */
val FinalizeState.items get() = lookItems

/** The choice made (Selection.current). */
val <T : Any> Selection<T>.first: T? get() = current

/** The choice applied before (Selection.previous). */
val <T : Any> Selection<T>.second: T? get() = previous

/** The rows tapped. */
fun <T> DiffBaseAdapter<T, *>.itemClicks(): Flow<T> = itemClicks

/** The 2D UI's reading of the state: the lut and outline chosen, the effect rows. */
val FinalizeState.lut: Selection<LutJson> get() = lutSelection
/**
 * The 2D screen reads the outline choice through this alias.
 */
val FinalizeState.outline: Selection<OutlineJson> get() = outlineSelection
/**
 * Both lookEffects and items read the same lookItems.
 */
val FinalizeState.lookEffects get() = lookItems
val FinalizeState.lutEffects get() = lutItems

/** The outline rows as the outline list shows them (a row may be chosen when unlocked or free). */
val FinalizeState.outlineEffects: Lce<AppError, List<OutlineItem>>
  get() = when (val rows = outlineItems) {
    is Content -> Content(rows.content.map { OutlineItem(it.index, it.key, it.text, it.background, it.isPremium || !it.requiresPremium) })
    else -> Loading()
  }

/** The lists scroll to their selections (on opening and shuffle). */
val FinalizeState.isTargetVisible get() = scrollToSelection

/** The picture is being published (the actions wait). */
val FinalizeState.isSharing get() = isPublishing

/** The free trial may be offered (no premium yet). */
val FinalizeState.biometricsSupported get() = showUpgrade

/**
 * These aliases give each effect's premium flag the name the screens read.
 */
val LookJson.isPremium get() = premium
val LutJson.isPremium get() = premium
val OutlineJson.isPremium get() = premium

fun ExportView.setLook(look: LookJson) {
  this.look = look
}

fun ExportView.setLut(lut: LutJson) {
  this.lut = lut
}

fun ExportView.setOutline(outline: OutlineJson) {
  this.outline = outline
}

/** The list's events (a premium row tapped without premium). */
val EffectAdapter.eventFlow: Flow<Unit> get() = premiumRequiredEvents()

/** Shows [items] as the list's rows. */
fun EffectAdapter.submitItems(items: List<EffectItem>) = setItems(items)
