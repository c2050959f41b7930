/*
 * Connects a scanner screen's views to its state. On the first successful image it gives the
 * bitmap to the ScannerView. It then turns the view's scan callbacks into ImageScanned,
 * ScanSkipped or Close events. When state.cropped flips, it swaps the toolbar title, the visible
 * control group and the scanner frame's anchoring. The private cropped field records the last
 * rendered flag, and the navigation icon, the Next button and onStep read it to choose crop-mode
 * or style-mode behaviour. Listener callbacks that touch views relaunch on Dispatchers.Main.
 */
package com.rensazo.recolor.app.scanner.crop

import android.graphics.Bitmap
import android.view.View
import com.rensazo.recolor.app.finalize.effects.EffectAdapter
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.context
import com.rensazo.recolor.app.util.view.dialogs.createAlertDialog
import com.rensazo.recolor.app.util.view.gl.ScannerView
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import com.rensazo.recolor.domain.util.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import unnamed.Close
import unnamed.ControlBarBinding
import com.rensazo.recolor.R.dimen as Dimens
import com.rensazo.recolor.R.drawable as Drawables
import unnamed.EffectBinding
import com.rensazo.recolor.R.id as Ids
import unnamed.ImageScanned
import unnamed.ScanSkipped
import unnamed.ScannerCropBinding
import unnamed.ScannerCropEvent
import unnamed.SpacingItemDecoration
import unnamed.StepBack
import com.rensazo.recolor.R.string as Strings
import unnamed.SuccessResult
import unnamed.applyInsetsPadding
import unnamed.asSuccess
import com.rensazo.recolor.app.util.view.coroutines.clicks
import unnamed.ignore
import unnamed.modify
import unnamed.navigationClicks
import unnamed.themeDrawable
import unnamed.toggleSelection

/**
 * Renders ScannerCropState and switches the screen between crop mode (crop bar, eraser, undo) and
 * style mode (effect list); cropped holds the last rendered state.cropped.
 */
class ScannerCropUi(override val binding: ScannerCropBinding) : ArchUi<ScannerCropEvent, ScannerCropState>() {

	private val effectAdapter = EffectAdapter()

	/**
	 * Set by startScannerOnce and resetScanner, so repeated renders of the same successful image
	 * do not call setImage again.
	 */
	private var scannerStarted = false
	private var cropped = false

	private val cropOptionsBinding = ControlBarBinding.bind(binding.root)
	private val effectBinding = EffectBinding.bind(binding.root)

	init {
		val toolbar = binding.toolbar
		toolbar.navigationIcon = themeDrawable(toolbar, android.R.attr.homeAsUpIndicator)

		// While cropped, navigation sends StepBack to return to cropping. Otherwise it sends
		// Close.
		bind(toolbar.navigationClicks().map {
			if (cropped) StepBack else Close
		})

		// Undo starts dimmed and unclickable until the scanner reports onUndoState(true).
		setUndoEnabled(false)

		setUpButtons()

		val scannerContentBinding = binding.scannerContent

		with(effectBinding.effectList) {
			adapter = effectAdapter
			val margin = resources.getDimension(Dimens.effectSpacing).toInt()
			addItemDecoration(SpacingItemDecoration(margin))
		}

		// Picking an effect highlights it and switches the view to that effect's scanner type.
		effectAdapter.effectFlow().consumeOnEach(Dispatchers.Main) {
			effectAdapter.selectEffect(it.id)
			scannerContentBinding.scannerView.setScannerType(it.scannerType)
		}

		binding.appBar.applyInsetsPadding(top = true)
	}

	/**
	 * Returns true only when an event sink is attached and Close was sent. False leaves back
	 * handling to the caller.
	 */
	fun onBackPressed(): Boolean {
		return eventSink?.let {
			it.eventSink(Close)
			true
		} ?: false
	}

	override fun render(state: ScannerCropState) {
		val scanner = state.image.asSuccess()?.value

		if (scanner != null) {
			startScannerOnce(scanner)
		}

		// Modes switch only on a transition. A first render with cropped false changes no mode
		// here, so the scanner starts through startScannerOnce instead.
		if (cropped != state.cropped) {
			if (state.cropped) {
				enterStyleMode()
			} else {
				// Going back to crop mode needs the bitmap to restart the scanner. Without a
				// successful image, no crop-mode switch happens.
				when (val source = state.image) {
					is SuccessResult -> launch(Dispatchers.Main) { enterCropMode(source.value) }
					else -> Unit
				}
			}
		}

		// Assigned after the comparison above, so that comparison always sees the previously
		// rendered value.
		cropped = state.cropped

		effectAdapter.submit(state.effects)
	}

	private suspend fun enterCropMode(bitmap: Bitmap) {
		resetScanner(bitmap)

		binding.nextButton.isEnabled = true
		binding.toolbar.setTitle(Strings.scannerCropTitle)

		val scannerContent = binding.scannerContent

		with(effectBinding.effectList) {
			if (visibility != View.GONE) {
				visibility = View.GONE
			}
		}
		with(cropOptionsBinding.cropGroup) {
			if (visibility != View.VISIBLE) {
				visibility = View.VISIBLE
			}
		}

		// Re-anchors the scanner frame against the crop bar, the counterpart of the effect-bar
		// anchoring in enterStyleMode.
		scannerContent.constraintLayout.modify {
			y(Ids.scannerFrame, 2)
			connect(Ids.scannerFrame, 4, Ids.cropBar, 3)
		}
	}

	private fun enterStyleMode() {
		val scannerContent = binding.scannerContent

		// Type 0 is applied on entry, and the effect flow then replaces it when an effect is
		// selected.
		scannerContent.scannerView.setScannerType(0)

		binding.toolbar.setTitle(Strings.scannerStyleTitle)

		with(cropOptionsBinding.cropGroup) {
			if (visibility != View.GONE) {
				visibility = View.GONE
			}
		}
		with(effectBinding.effectList) {
			if (visibility != View.VISIBLE) {
				visibility = View.VISIBLE
			}
		}

		scannerContent.constraintLayout.modify {
			y(Ids.scannerFrame, 0)
			connect(Ids.scannerFrame, 4, Ids.effectBar, 3)
		}
	}

	private suspend fun resetScanner(source: Bitmap) {
		// Waits for the previous image to be released before loading the new one. A bitmap with a
		// null config returns after the release, so nothing is loaded.
		binding.scannerContent.scannerView.releaseAsync().await()

		val config = source.config ?: return

		scannerStarted = true

		startScanner(source, config)
	}

	private fun setUpButtons() {
		val scannerContent = binding.scannerContent

		with(cropOptionsBinding) {
			eraserButton.clicks().consumeOnEach(Dispatchers.Main) {
				// The new selection is computed before toggling, so the icon and the preview flag
				// both match the state after the toggle.
				val isSelected = !eraserButton.isSelected

				eraserButton.toggleSelection()
				eraserButton.setImageResource(if (isSelected) Drawables.eraserOn else Drawables.eraserOff)

				scannerContent.scannerView.setPreview(isSelected)
			}

			undoButton.clicks().consumeOnEach(Dispatchers.Main) {
				scannerContent.scannerView.undo()
			}
		}

		binding.nextButton.clicks().consumeOnEach(Dispatchers.Main) {
			// In style mode Next refreshes the overlay. In crop mode it accepts the crop.
			if (cropped) {
				scannerContent.scannerView.refreshOverlay()
			} else {
				scannerContent.scannerView.acceptCrop()
			}
		}
	}

	private fun startScanner(source: Bitmap, config: Bitmap.Config) {
		binding.scannerContent.scannerView.setImage(source, config, false, object : ScannerView
		.ScanListener {
			override fun onImagesReady(overlayImage: Bitmap, indexImage: Bitmap) {
				// Sent straight from the callback's thread, since it touches no views.
				eventSink?.eventSink(ImageScanned(overlayImage, indexImage))?.ignore()
			}

			override fun onStep(busy: Boolean, enableDone: Boolean) {
				launch(Dispatchers.Main) {
					binding
						.nextButton
						.apply {
							// Ignored in style mode, so Next keeps whatever enabled state it had
							// there.
							if (!cropped) {
								isEnabled = enableDone
							}
						}
				}
			}

			override fun onUndoState(canUndoMore: Boolean) {
				launch(Dispatchers.Main) { setUndoEnabled(canUndoMore) }
			}

			override fun onStageDone() {
				eventSink?.eventSink(ScanSkipped)?.ignore()
			}

			override fun onFailed() {
				launch(Dispatchers.Main) {
					// Without a context no dialog is shown. Dismissing the dialog's action sends
					// Close.
					val context = binding.context ?: return@launch

					context.createAlertDialog(
						title = Strings.scanFailedTitle,
						message = Strings.scanFailedMessage
					) {
						eventSink?.eventSink(Close)?.ignore()
					}?.show()
				}
			}
		})
	}

	private fun startScannerOnce(source: Bitmap) {
		if (!scannerStarted) {
			// A bitmap with a null config is never handed to the scanner. The flag stays false, so
			// a later render can try again.
			val configNonNull = source.config ?: return

			scannerStarted = true

			startScanner(source, configNonNull)
		}
	}

	private fun setUndoEnabled(enabled: Boolean) {
		with(cropOptionsBinding.undoButton) {
			// Half alpha marks undo as unavailable, and isClickable blocks its clicks.
			alpha = if (enabled) 1F else 0.5F
			isClickable = enabled
		}
	}
}
