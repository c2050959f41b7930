/*
 * Builds the 3D variant of the finalize screen on top of FinalizeUI. The init block wires the
 * toolbar, image list, buttons, toggles and effects list, turning view clicks into events through
 * collectIn. render casts incoming values to FinalizeState, and bindState pushes that state's
 * effect items and looks into the shared effect adapter and the export view. Effect item clicks
 * become EffectSelected, adapter events become NavHome, and the filter and outline buttons only
 * open info dialogs.
 */
package com.rensazo.recolor.app.finalize

import android.content.res.Configuration
import com.rensazo.recolor.app.finalize.effects.EffectAdapter
import com.rensazo.recolor.app.util.view.dialogs.messageDialog
import com.rensazo.recolor.app.util.view.getAliveContext
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.R.color as Colors
import com.rensazo.recolor.R.dimen as DimenIds
import unnamed.EffectSelected
import unnamed.FinalizeBinding
import unnamed.FinalizeState
import unnamed.Fp
import unnamed.HideToolbarButton
import unnamed.Maybes
import unnamed.NavHome
import unnamed.ShowToolbarButton
import unnamed.SpaceItemDecoration
import com.rensazo.recolor.R.string as StringIds
import unnamed.applyPadding
import com.rensazo.recolor.app.util.view.coroutines.clicks
import kotlinx.coroutines.Dispatchers

class Finalize3dUi(isCompact: Boolean, val dismissOnBackgroundClick: Boolean,
                   override val binding: FinalizeBinding): FinalizeUI(isCompact, dismissOnBackgroundClick, binding) {

    /**
     * bindState fills this adapter with items and selection, and setUpEffects reads its click and
     * event flows.
     */
    private val effectAdapter = EffectAdapter()

    /**
     * Property initializers and init blocks run in declaration order, so effectAdapter already
     * exists when setUpEffects uses it here.
     */
    init {
        setUpToolbar()
        setUpImageList()
        setUpButtons()
        setUpToggles()
        setUpEffects()
    }

    private fun setUpEffects() {
        with(finalizeBinding.effectsBottomSheetView) {
            effectsList.apply {
                adapter = effectAdapter
                val spacing = resources.getDimension(unnamed.DimenIds.itemSpacing).toInt()
                addItemDecoration(SpaceItemDecoration(spacing))
            }
        }
        // Each clicked effect item is wrapped in EffectSelected. Every adapter event, whatever its
        // payload, is reduced to NavHome.
        collectIn(effectAdapter.itemClicks().map(::EffectSelected))
        collectIn(effectAdapter.eventFlow.map{ NavHome })
    }

    private fun setUpToggles() {
        // Both themes currently use the same button text color.
        if(binding.root.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            finalizeBinding.effectsBottomSheetView.apply {
                arrayOf(filterButton, outlineButton).forEach {
                    it.background = null
                    it.setTextColor(Fp.getColor(root.context, unnamed.Colors.buttonText))
                }
            }
        } else {
            finalizeBinding.effectsBottomSheetView.apply {
                arrayOf(filterButton, outlineButton).forEach {
                    it.background = null
                    it.setTextColor(Fp.getColor(root.context, unnamed.Colors.buttonText))
                }
            }
        }
        finalizeBinding.effectsBottomSheetView.apply {
            // Clicks are handled on the main dispatcher because the dialogs touch views. If
            // getAliveContext returns null, no dialog is shown.
            consumeOnEach(filterButton.clicks(), Dispatchers.Main) {
                getAliveContext()?.messageDialog(StringIds.effectInfoTitle, messageRes = StringIds.filterInfoMessage)?.show()
            }
            consumeOnEach(outlineButton.clicks(), Dispatchers.Main) {
                getAliveContext()?.messageDialog(StringIds.effectInfoTitle, messageRes = StringIds.outlineInfoMessage)?.show()
            }
        }
    }

    override fun render(value: Any) {
        // Any value that is not a FinalizeState throws ClassCastException here.
        bindState(value as FinalizeState)
    }

    override fun bindState(state: FinalizeState) {
        super.bindState(state)

        // Items are applied only when Maybes.of gives a non-null result. After submitting them,
        // the list scrolls to the adapter's selected index so the chosen effect stays visible.
        unnamed.Maybes.of(state.items)?.let {
            effectAdapter.submitItems(it.value)
            finalizeBinding.effectsBottomSheetView.effectsList.scrollToPosition(effectAdapter.selectedIndex)
        }

        finalizeBinding.exportView.apply {
            state.look.first?.let { look ->
                effectAdapter.selectEffect(look.title)
                // A new look is set on the export view only when its title differs from the second
                // look's title, or when there is no second look. For example, first "A" with
                // second null sets the look, while "A" with "A" only refreshes the preview.
                if (state.look.first!!.title != state.look.second?.title) {
                    this.look = look
                } else {
                    refreshPreview()
                }
            }
        }
    }

    override fun setUpToolbar() {
        super.setUpToolbar()

        finalizeBinding.apply {
            collectIn(toolbarButton.clicks().map {
                // A toolbar click yields ShowToolbarButton only while not sharing and when
                // dismissOnBackgroundClick is false. Otherwise it yields HideToolbarButton.
                if(!isSharing && !dismissOnBackgroundClick) unnamed.ShowToolbarButton else unnamed.HideToolbarButton
            })
            appBar.applyPadding(top = true)
            effectsBottomSheetView.effectsBottomSheet.applyPadding(bottom = true)
        }
    }
}
