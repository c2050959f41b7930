/*
 * Runs the 2D finalize screen. It ties three effect lists (look, LUT and outline) to user intents
 * and applies each rendered FinalizeState to those lists, the buttons and the export preview. The
 * init block wires everything once, and render then runs for each state. render stores
 * trialActive, unlocked and the three effect names in fields, and the toolbar and free-trial click
 * mappings read those fields when a click arrives, so each click reflects the last rendered state.
 * The toggle buttons show one list at a time by matching each button id to its list id.
 */
package com.rensazo.recolor.app.finalize

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.rensazo.recolor.app.finalize.effects.EffectAdapter
import com.rensazo.recolor.app.finalize.effects.OutlineAdapter
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.R.color as Colors
import com.rensazo.recolor.R.dimen as Dimens
import com.rensazo.recolor.R.drawable as Drawables
import unnamed.ExpandedEffectLayout
import unnamed.FinalizeBinding
import unnamed.FinalizeState
import unnamed.Fp
import unnamed.SelectLook
import unnamed.SelectLut
import unnamed.SelectOutline
import unnamed.ShuffleEffects
import unnamed.SpacingItemDecoration
import unnamed.StartFreeTrial
import com.rensazo.recolor.R.style as Styles
import unnamed.ToolbarDone
import unnamed.ToolbarDoneFree
import com.rensazo.recolor.R.id as ViewIds
import com.rensazo.recolor.app.util.view.coroutines.clicks
import unnamed.enableSnapping
import unnamed.handleSysUi
import kotlinx.coroutines.Dispatchers
import unnamed.loadedOrNull

class Finalize2dUi(
  isCompact: Boolean,
  val premium: Boolean,
  override val binding: FinalizeBinding
) : FinalizeUI(isCompact, premium, binding) {

  /**
   * Copied from state.biometricsSupported on each render and read only when the toolbar button is
   * clicked.
   */
  private var trialActive = false

  // True when any of the selected look, LUT or outline is a premium effect.
  private var unlocked = false

  /**
   * Each name starts as "No effect" until a state with a current effect of that kind is rendered,
   * and it is sent along with StartFreeTrial.
   */
  private var lookName = "No effect"
  private var lutName = "No effect"
  private var outlineName = "No effect"

  private val lookAdapter = EffectAdapter()
  private val lutAdapter = EffectAdapter()
  private val outlineAdapter = OutlineAdapter()

  /**
   * The adapter fields are declared above this block, so they are already initialized when
   * setUpRecyclerViews and setUpAdapters use them.
   */
  init {
    setUpToolbar()
    setUpImageList()
    setUpButtons()
    setUpRecyclerViews()
    setUpToggles()
    setUpAdapters()
  }

  override fun render(state: FinalizeState) {
    super.render(state)
    trialActive = state.biometricsSupported
    // When an effect's current value is null, its previous value is used. For example, a null
    // current look with a premium previous look makes unlocked true.
    unlocked = ((state.look.current ?: state.look.previous)?.isPremium ?: false) ||
      ((state.lut.current ?: state.lut.previous)?.isPremium ?: false) ||
      ((state.outline.current ?: state.outline.previous)?.isPremium ?: false)

    // Items are replaced only once the effects have loaded, and the list jumps to the selection
    // with no animation, only while the target is visible.
    state.lookEffects.loadedOrNull()?.let { loaded ->
      lookAdapter.setItems(loaded.data)

      finalizeBinding.effectsBottomSheetView.lookList.takeIf { state.isTargetVisible }
        ?.scrollToPosition(lookAdapter.selectedIndex)
    }
    state.lutEffects.loadedOrNull()?.let { loaded ->
      lutAdapter.setItems(loaded.data)

      finalizeBinding.effectsBottomSheetView.lutList.takeIf { state.isTargetVisible }
        ?.scrollToPosition(lutAdapter.selectedIndex)
    }
    state.outlineEffects.loadedOrNull()?.let { loaded ->
      outlineAdapter.setItems(loaded.data)

      finalizeBinding.effectsBottomSheetView.outlineList.takeIf { state.isTargetVisible }
        ?.scrollToPosition(outlineAdapter.selectedIndex)
    }

    with(finalizeBinding) {
      // INVISIBLE rather than GONE keeps the button's space in the layout while sharing.
      shuffleButton.updateVisibility(if (state.isSharing) View.INVISIBLE else View.VISIBLE)

      // The unlock offer is shown only to non-premium users with a trial and a premium effect selected.
      val hideUnlock = !(state.biometricsSupported && !premium && unlocked)
      val unlockVisibility = if (hideUnlock) View.INVISIBLE else View.VISIBLE

      freeTrialButton.updateVisibility(unlockVisibility)
      unlockEffectText.updateVisibility(unlockVisibility)
      // The premium frame drawable is set only while the offer is visible, and the background is
      // cleared otherwise.
      exportView.background =
        if (hideUnlock) null else Fp.getDrawable(exportView.context, Drawables.premiumFrame)

      state.look.current?.let {
        lookAdapter.selectEffect(it.title)

        lookName = it.title

        effectsBottomSheetView.lookList.takeIf { state.isTargetVisible }
          ?.smoothScrollTo(lookAdapter.selectedIndex)

        // If the title is unchanged, the preview is refreshed instead of setting the look again.
        // The previous LUT is then applied, and the LUT block below overrides it whenever a
        // current LUT exists.
        if (state.look.current!!.title == state.look.previous?.title) {
          exportView.refreshPreview()
        } else {
          exportView.setLook(it)
        }
        state.lut.previous?.let { exportView.setLut(it) }
      }
      state.lut.current?.let {
        lutAdapter.selectEffect(it.title)

        lutName = it.title

        effectsBottomSheetView.lutList.takeIf { state.isTargetVisible }
          ?.smoothScrollTo(lutAdapter.selectedIndex)
        exportView.setLut(it)
      }
      state.outline.current?.let {
        outlineAdapter.selectOutline(it.title)

        outlineName = it.title

        effectsBottomSheetView.outlineList.takeIf { state.isTargetVisible }
          ?.smoothScrollTo(outlineAdapter.selectedIndex)
        exportView.setOutline(it)
      }
      toolbarButton.apply {
        // While sharing, or for premium users, the toolbar button's styling is left as it is.
        if (!state.isSharing && !premium) {
          if (state.biometricsSupported && unlocked) {
            setTextColor(Fp.getColor(context, Colors.trialHighlight))
          } else {
            setTextAppearance(Styles.toolbarButtonText)
          }
        }
      }
    }
  }

  private fun setUpAdapters() {
    emitIntents(lookAdapter.itemClicks().map { SelectLook(it) })
    emitIntents(lutAdapter.itemClicks().map { SelectLut(it) })
    emitIntents(outlineAdapter.itemClicks().map { SelectOutline(it) })
  }

  private fun setUpRecyclerViews() = with(finalizeBinding.effectsBottomSheetView) {
    arrayOf(
      lookList to lookAdapter,
      lutList to lutAdapter,
      outlineList to outlineAdapter
    )
      .forEach { (recyclerView, adapter) ->
        recyclerView.adapter = adapter
        recyclerView.enableSnapping()
      }
  }

  private fun setUpToggles() {
    finalizeBinding.effectsBottomSheetView.run {
      val buttons: Array<Button> = arrayOf(
        lookButton,
        lutButton,
        outlineButton
      )

      val lists: Array<RecyclerView> = arrayOf(
        lookList,
        lutList,
        outlineList
      )

      // Each button's click stream is consumed on the main dispatcher, because the handler changes
      // views.
      buttons.forEach { button ->
        button.clicks().consumeOnEach(Dispatchers.Main) {
          toggleButton(buttons, lists, button)
        }
      }

      lists.forEach {
        it.addItemDecoration(
          SpacingItemDecoration(
            root.resources.getDimension(
              Dimens.effectSpacing
            ).toInt()
          )
        )
      }
    }
  }

  /**
   * Gives the tapped button the toggle background and the selected color, clears the other
   * buttons, and shows only the list whose id viewIdForButton returns for the tapped button.
   */
  private fun ExpandedEffectLayout.toggleButton(
    buttons: Array<Button>,
    lists: Array<RecyclerView>,
    button: Button
  ) {
    val selected = Fp.getColor(root.context, Colors.toggleSelected)
    val unselected = Fp.getColor(root.context, Colors.toggleUnselected)
    button.apply {
      setBackgroundResource(Drawables.toggleBackground)

      setTextColor(selected)
    }
    // Buttons are matched by id, so every other button loses its background and gets the
    // unselected color.
    buttons.filter { it.id != button.id }
      .forEach {
        it.apply {
          background = null
          setTextColor(unselected)
        }
      }
    val listId = viewIdForButton(button.id)
    lists.forEach {
      if (it.id == listId) {
        it.updateVisibility(View.VISIBLE)
      } else {
        // GONE removes the hidden lists from layout, so the visible list takes their space.
        it.updateVisibility(View.GONE)
      }
    }
  }

  /**
   * Only the three toggle button ids are accepted. Any other id throws IllegalStateException.
   */
  private fun viewIdForButton(buttonId: Int): Int = when (buttonId) {
    ViewIds.lookButton -> ViewIds.lookList
    ViewIds.lutButton -> ViewIds.lutList
    ViewIds.outlineButton -> ViewIds.outlineList
    else -> throw IllegalStateException()
  }

  override fun setUpButtons() {
    super.setUpButtons()
    with(finalizeBinding) {
      emitIntents(shuffleButton.clicks().map { ShuffleEffects })
      emitIntents(freeTrialButton.clicks().map { StartFreeTrial(lookName, lutName, outlineName) })
    }
  }

  override fun setUpToolbar() {
    super.setUpToolbar()
    with(finalizeBinding) {
      // The condition is evaluated on each click, using fields set by the latest render.
      emitIntents(toolbarButton.clicks().map {
        when {
          // Sharing or premium wins first. A trial with a premium effect selected then opens the
          // free-trial flow, and anything else ends as ToolbarDoneFree.
          isSharing || premium -> ToolbarDone
          trialActive && unlocked -> StartFreeTrial(lookName, lutName, outlineName)
          else -> ToolbarDoneFree
        }
      })
      appBar.handleSysUi(top = true)
      effectsBottomSheetView.effectsBottomSheet.handleSysUi(bottom = true)
    }
  }

  // Changes the visibility only when it differs from the current one.
  private fun View.updateVisibility(newVisibility: Int) {
    if (visibility != newVisibility) {
      visibility = newVisibility
    }
  }

  /**
   * Scrolls with an animated scroller that aligns the target item to the start (SNAP_TO_START by
   * default) on both axes.
   */
  private fun RecyclerView.smoothScrollTo(
    position: Int,
    snapPreference: Int = LinearSmoothScroller.SNAP_TO_START
  ) {
    val scroller = object : LinearSmoothScroller(context) {
      override fun getVerticalSnapPreference(): Int = snapPreference

      override fun getHorizontalSnapPreference(): Int = snapPreference
    }
    scroller.targetPosition = position
    // If no layout manager is attached, the call does nothing.
    layoutManager?.startSmoothScroll(scroller)
  }
}
