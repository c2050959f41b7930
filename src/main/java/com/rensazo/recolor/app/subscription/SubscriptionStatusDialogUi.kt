/*
 * Drives a subscription-status dialog. Button clicks become UI events through bind, and render
 * sets the icon, button label, visibility and message from the state's status result. render
 * stores the check-Google-Play flag, and the check button's click mapping reads it, so the event
 * that button sends depends on the last rendered state.
 */
package com.rensazo.recolor.app.subscription

import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.data.subscriptions.SubscriptionStatus
import com.rensazo.recolor.data.subscriptions.showCheckGooglePlay
import com.rensazo.recolor.data.subscriptions.status
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult
import kotlinx.coroutines.flow.map
import unnamed.DialogSubscriptionStatusBinding

class SubscriptionStatusDialogUi constructor(
  override val binding: DialogSubscriptionStatusBinding
) : ArchUi<UiEvent, UiState>() {
  /**
   * Written only by render. Before the first render it stays false, so the check button then sends
   * NeverShowAgain(false).
   */
  private var showCheckGooglePlay = false

  init {
    // A listener that does nothing makes the content view clickable, so taps on it are consumed
    // there.
    binding.dialogContent.setOnClickListener(NoOpClickListener.INSTANCE)

    bind(
      binding.checkGooglePlayButton.clicks().map {
        // In check-Google-Play mode the button only dismisses. Otherwise it acts as the OK button
        // and ignores the checkbox.
        if (showCheckGooglePlay)
          Dismissed
        else NeverShowAgain(false)
      }
    )

    bind(
      binding.laterButton.clicks().map { RemindLater }
    )

    bind(
      binding.cancelButton.clicks().map { NeverShowAgain(binding.cbNever.isChecked) }
    )
  }

  fun onBackPressed(): Boolean {
    // Back is treated like cancel without the checkbox; trySend drops the event silently when no
    // event channel is open.
    openChannel?.trySend(NeverShowAgain(false))

    return true
  }

  override fun render(state: UiState) {
    showCheckGooglePlay = state.status.showCheckGooglePlay
      with(binding) {
        val resources = binding.root.resources

        if (showCheckGooglePlay) {
          checkGooglePlayButton.text = resources.getString(R.string.checkSubscriptionStatusText)
          statusIcon.setImageResource(R.drawable.ic_hourglass)
        } else {
          statusIcon.setImageResource(R.drawable.ic_recolorpremium)

          // Nothing in render sets these views back to visible, so a later state with the flag
          // true still leaves them GONE.
          if (cbNever.visibility != View.GONE) cbNever.visibility = View.GONE

          if (laterButton.visibility != View.GONE) laterButton.visibility = View.GONE

          checkGooglePlayButton.text = resources.getString(R.string.ok)
        }

        subscriptionStatusText.text = getStatusMessage(state.status)
    }
  }

  private fun getStatusMessage(result: SubscriptionStatusResult): String =
    with(binding.root.resources) {
      // Only some messages take a format argument: grace period and on-hold insert the expiry time
      // string, and statuses not listed here insert the status value.
      when (result.status) {
        SubscriptionStatus.ACTIVE -> result.promotionCode?.let {
          getString(R.string.subscriptionPurchasedViaPromoCodeText, it)
        } ?: getString(result.status.messageId)

        SubscriptionStatus.IN_GRACE_PERIOD, SubscriptionStatus.ON_HOLD ->
          getString(result.status.messageId, result.expiredAtTimeString)

        SubscriptionStatus.CANCELED, SubscriptionStatus.EXPIRED, SubscriptionStatus.UNKNOWN ->
          getString(result.status.messageId)

        else -> getString(result.status.messageId, result.status.value)
      }
    }

  private class NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View) { }

    companion object {
      val INSTANCE = NoOpClickListener()
    }
  }
}
