/*
 * Binds the watch-ad dialog layout to intents and state. The background, the cancel button and the
 * ad button route GoBack or WatchAd, and render maps WatchAdState onto the views. The loading
 * overlay follows adState, AdFailed brings up an OK dialog, and once the gift is content either
 * the limit text (null gift) or the available group with the credit count is shown.
 */
package com.rensazo.recolor.app.ads.watch

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.cardview.widget.CardView
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import com.rensazo.recolor.R
import com.rensazo.recolor.app.ads.state.AdFailed
import com.rensazo.recolor.app.ads.state.AdLoading
import com.rensazo.recolor.app.presentation.content
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.context
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.dialogs.okDialog

import kotlinx.coroutines.flow.map
import androidx.viewbinding.ViewBinding
import com.rensazo.recolor.app.util.view.SafeLayoutContainer

class WatchAdUi(override val containerView: View) : ArchUi<WatchAdIntent, WatchAdState>(), SafeLayoutContainer {
  override val binding = ViewBinding { containerView }

  init {
    containerView.findViewById<ConstraintLayout>(R.id.dialogBackground).apply {
      requestApplyInsets()
      route(clicks().map { GoBack })
    }

    // An empty listener makes the card consume its own taps, so touches inside it never reach the
    // background's GoBack click.
    containerView.findViewById<CardView>(R.id.dialogCard).setOnClickListener { }

    containerView.findViewById<ImageButton>(R.id.dialogCancel).apply { route(clicks().map { GoBack }) }

    containerView.findViewById<Button>(R.id.adViewAdButton).apply { route(clicks().map { WatchAd }) }
  }

  override fun render(state: WatchAdState) {
    // Visible only for AdLoading; a null adState or AdFailed hides it.
    containerView.findViewById<ConstraintLayout>(R.id.progressBarOverlay).apply {
      if (state.adState == AdLoading) {
        if (visibility != VISIBLE) visibility = VISIBLE
      } else {
        if (visibility != GONE) visibility = GONE
      }
    }

    state.adState.takeIf { it == AdFailed }
      ?.let {
        context.okDialog(R.string.error, messageRes = R.string.adError).show()
      }

    // When content() gives null, the limit text, the group and the reward keep whatever visibility
    // and text they already had.
    state.gift.content()?.let { content ->
      val gift = content.content

      containerView.findViewById<TextView>(R.id.adLimitText).apply {
        if (gift == null) {
          if (visibility != VISIBLE) visibility = VISIBLE
        } else {
          if (visibility != GONE) visibility = GONE
        }
      }

      containerView.findViewById<Group>(R.id.adAvailableGroup).apply {
        if (gift != null) {
          if (visibility != VISIBLE) visibility = VISIBLE
        } else {
          if (visibility != GONE) visibility = GONE
        }
      }

      // Reward text changes only for a non-null gift, e.g. credits 5 shows "5".
      gift?.let {
        containerView.findViewById<TextView>(R.id.adReward).apply {
          text = it.credits.toString()
        }
      }
    }
  }
}
