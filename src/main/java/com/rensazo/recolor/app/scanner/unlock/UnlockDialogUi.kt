/*
 * Binds the unlock dialog's views to intents and redraws the dialog from its state. In init, taps
 * on the video button, the unlock-all button, the cancel button and the background are each mapped
 * to an intent through bind. render then shows either the progress overlay or the dialog card,
 * depending on the ad state. After that it either opens an OK dialog or sends ShowAdRequested
 * through openChannel.
 */
package com.rensazo.recolor.app.scanner.unlock

import android.view.View
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.dialogs.okDialog
import com.rensazo.recolor.app.util.view.getAliveContext
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.app.ads.state.AdFailed
import com.rensazo.recolor.app.ads.state.AdLoading
import com.rensazo.recolor.app.ads.state.NotWatched
import unnamed.DialogBaseUnlockFreeBinding
import com.rensazo.recolor.app.scanner.unlock.GoBack as DismissClicked
import com.rensazo.recolor.R.string as ResourceIdTableC
import com.rensazo.recolor.app.scanner.unlock.UnlockWithSubscription as UnlockAllClicked
import com.rensazo.recolor.app.scanner.unlock.UnlockWithAd as VideoUnlockClicked
import com.rensazo.recolor.app.util.view.coroutines.clicks

class UnlockDialogUi(override val binding: DialogBaseUnlockFreeBinding): ArchUi<UnlockDialogIntent, UnlockDialogState>() {

  val container: DialogBaseUnlockFreeBinding
    get() = binding

  init {
    with (container) {
      bind(videoUnlock.clicks().map { VideoUnlockClicked })
      bind(unlockAll.clicks().map { UnlockAllClicked })
      bind(dialogCancel.clicks().map { DismissClicked })
    }
    // A tap on the background sends the same dismiss intent as the cancel button.
    bind(container.dialogBackground.clicks().map { DismissClicked })
  }


  override fun render(state: UnlockDialogState) {
    with (container.progressBarOverlay) {
      // The overlay shows only while AdLoading, and the card below uses the opposite test, so
      // exactly one of the two is visible.
      if (state.adState == AdLoading) {
        // Visibility is written only when it differs from the current value.
        if (root.visibility != View.VISIBLE) root.visibility = View.VISIBLE
      } else if (root.visibility != View.GONE) {
        root.visibility = View.GONE
      }
    }
    with (container.unlockDialogCard) {
      if (state.adState != AdLoading) {
        if (visibility != View.VISIBLE) visibility = View.VISIBLE
      } else if (visibility != View.GONE) {
        visibility = View.GONE
      }
    }

    if (state.adState is AdFailed || state.adState == NotWatched) {
      // A failed ad (or one not watched to its reward) shows an OK dialog whose confirmation sends DismissClicked; no dialog appears
      // if the view's context is no longer alive.
      container.getAliveContext()?.okDialog(ResourceIdTableC.loading_reward_ad_title, messageRes = ResourceIdTableC.loading_reward_ad_message) {
        openChannel?.trySend(DismissClicked)
      }
          ?.show()
    }
    else {
      // Every other ad state, AdLoading included, sends ShowAdRequested on each render. Nothing is
      // sent when openChannel is null.
      openChannel?.trySend(ShowAdRequested)
    }
  }

}
