/*
 * Shows a subscription-status dialog: renderState turns a SubStatusState into an icon, button
 * label and message, and button clicks become Dismiss, DoneState or OpenGooglePlay values handed
 * to bind. The subscribed flag set while rendering decides what the Google Play button emits. Back
 * presses send DoneState(false) to the presenter.
 */
package com.rensazo.recolor.app.subscription

import android.view.View
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.data.subscriptions.SubscriptionStatus
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult
import kotlinx.coroutines.flow.map
import unnamed.Dismiss
import unnamed.DoneState
import com.rensazo.recolor.R.drawable as DrawableIds
import unnamed.OpenGooglePlay
import com.rensazo.recolor.R.string as StringIds
import unnamed.SubStatusDialogBinding
import unnamed.SubStatusState
import unnamed.clicks
import unnamed.dispatch
import unnamed.isSubscribed
import unnamed.statusOf

class SubStatusDialogUi(
  private val binding: SubStatusDialogBinding
) : ArchUi() {
  /**
   * Read at click time; stays false until the first render, so an earlier click yields
   * DoneState(false).
   */
  private var subscribed: Boolean = false

  init {
    binding.closeButton.setOnClickListener(::onCloseClicked)
    binding.checkGooglePlayButton.clicks().map { if (subscribed) OpenGooglePlay else DoneState(false) }.bind()
    binding.laterButton.clicks().map { Dismiss }.bind()
    // Cancel reports the never-again checkbox, e.g. ticked gives DoneState(true).
    binding.cancelButton.clicks().map { DoneState(binding.cbNever.isChecked) }.bind()
  }

  /**
   * Throws ClassCastException for any other state type.
   */
  override fun render(state: Any) = renderState(state as SubStatusState)

  override fun getBinding(): SubStatusDialogBinding = binding

  /**
   * Returns true so the back press counts as handled even when presenter is null.
   */
  override fun onBackPressed(): Boolean {
    presenter?.handle(DoneState(false))?.dispatch()
    return true
  }

  fun renderState(state: SubStatusState) {
    subscribed = state.result.isSubscribed()

    if (subscribed) {
      binding.checkGooglePlayButton.text = binding.root.resources.getString(StringIds.subscribedButtonText)
      binding.statusIcon.setImageResource(DrawableIds.ic_status_active)
    } else {
      binding.statusIcon.setImageResource(DrawableIds.ic_status_inactive)
      // The subscribed branch never makes these visible again, so once hidden they stay hidden.
      if (binding.cbNever.visibility != View.GONE) {
        binding.cbNever.visibility = View.GONE
      }
      if (binding.laterButton.visibility != View.GONE) {
        binding.laterButton.visibility = View.GONE
      }
      binding.checkGooglePlayButton.text = binding.root.resources.getString(StringIds.unsubscribedButtonText)
    }
    binding.statusText.text = state.result.statusMessage()
  }

  private fun SubscriptionStatusResult.statusMessage(): String {
    val root = binding.root

    // ACTIVE shows the promotion code when present; grace and hold add the expiry time; other
    // unlisted statuses add their value.
    return when (statusOf(this)) {
      SubscriptionStatus.ACTIVE -> promotionCode?.let {
        root.resources.getString(StringIds.promotionCodeMessage, it)
      } ?: root.resources.getString(statusOf(this).messageId) // fallback
      SubscriptionStatus.IN_GRACE_PERIOD,
      SubscriptionStatus.ON_HOLD -> root.resources.getString(
        statusOf(this).messageId,
        expiredAtTimeString
      )
      SubscriptionStatus.UNKNOWN,
      SubscriptionStatus.CANCELED,
      SubscriptionStatus.EXPIRED -> root.resources.getString(
        statusOf(this).messageId
      )
      else -> root.resources.getString(
        statusOf(this).messageId,
        statusOf(this).value
      )
    }
  }

  // Consumes the click without any further action.
  private fun onCloseClicked(view: View) {
  }
}
