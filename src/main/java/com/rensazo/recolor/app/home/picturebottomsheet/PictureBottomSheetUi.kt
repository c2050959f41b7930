/*
 * Draws a picture's bottom sheet from state and turns its taps into intents. render handles
 * publish errors, shows or hides the progress overlay, and labels the publish button with the
 * remaining count. init sets up the click handlers: publish shows the overlay at once and sends
 * Publish, delete asks for confirmation first, and the other buttons map directly to intents
 * through route.
 */
package com.rensazo.recolor.app.home.picturebottomsheet

import android.view.View
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.getAliveContext
import com.rensazo.recolor.app.util.view.dialogs.yesNoDialog
import com.rensazo.recolor.app.util.view.dialogs.okDialog
import com.rensazo.recolor.domain.model.DailyLimitExceededError
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import unnamed.PictureBottomSheetBinding
import unnamed.ProgressInfo
import com.rensazo.recolor.R.string as Strings
import com.rensazo.recolor.app.util.view.coroutines.clicks
import unnamed.ignoreOrFail

class PictureBottomSheetUi(override val binding: PictureBottomSheetBinding) : ArchUi<PictureBottomSheetIntent, PictureBottomSheetState>() {
  override fun render(state: PictureBottomSheetState) {
    state.publishError?.let { error ->
      when (error) {
        // The daily-limit error sends Premium instead of showing a dialog. Every other error shows
        // the generic dialog, but only while the context is alive.
        DailyLimitExceededError -> openChannel?.trySend(Premium)
        else -> binding.getAliveContext()?.okDialog(
          titleRes = Strings.error_dialog_title,
          messageRes = Strings.error_dialog_message
        )?.show()
      }
    }

    val progressBarOverlay = binding.progressBarView.progressBarOverlay
    if (state.isPublishing) {
      // Visibility is written only when it differs from the wanted value.
      if (progressBarOverlay.visibility != View.VISIBLE) progressBarOverlay.visibility = View.VISIBLE
    } else if (progressBarOverlay.visibility != View.GONE) {
      progressBarOverlay.visibility = View.GONE
    }

    // A zero limit or empty progress falls back to the plain publish label. For limit 5 and used
    // 7, the remaining count is 0 rather than -2, so the label reads 0 of 5.
    val publishText = state.progress.takeIf {
      it.limit > 0 && it != ProgressInfo.empty()
    }?.let {
      val remainingCoinsText = with(it) { 0.coerceAtLeast(limit - used) }
      binding.root.resources.getString(Strings.publish_progress, remainingCoinsText, it.limit)
    } ?: binding.root.resources.getString(Strings.publish)

    binding.picturePublish.text = publishText
  }

  init {
    binding.picturePublish
      .clicks()
      .consumeOnEach(Dispatchers.Main) {
        val progressBarOverlay = binding.progressBarView.progressBarOverlay
        // The overlay appears on tap, before any state reaches render.
        if (progressBarOverlay.visibility != View.VISIBLE) progressBarOverlay.visibility = View.VISIBLE
        openChannel?.trySend(Publish)
      }

    binding.pictureDelete
      .clicks()
      .consumeOnEach(Dispatchers.Main) {
        // Without a live context no dialog opens, so Delete is never sent.
        binding.getAliveContext()?.yesNoDialog(
          Strings.delete_dialog_title,
          Strings.delete_dialog_message,
          onYes = { openChannel?.trySend(Delete) }
        )?.show()
      }

    binding.pictureContinueColoring
      .clicks()
      .map { ContinueColoring }
      .route()

    binding.pictureDuplicate
      .clicks()
      .map { Duplicate }
      .route()

    // Tapping the overlay and pressing the cancel button both send Cancel.
    binding.bottomSheetOverlay
      .clicks()
      .map { Cancel }
      .route()

    binding.pictureCancel
      .clicks()
      .map { Cancel }
      .route()

    // Only the fourth flag is set; the others keep their defaults.
    binding.bottomSheetOverlay
      .ignoreOrFail(enabled = true)
  }
}
