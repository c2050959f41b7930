/*
 * Binds the moderation dialog's views. Clicks on the OK and guideline buttons become intents, a
 * back press sends Dismiss through the open channel, and render fills in the title, body and ban
 * expiry from the message.
 */
package com.rensazo.recolor.app.moderator

import android.view.View
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.showIf
import com.rensazo.recolor.domain.model.BanMessage
import com.rensazo.recolor.domain.model.UserMessage
import com.rensazo.recolor.domain.model.bannedUntilMessage
import kotlinx.coroutines.flow.map
import unnamed.Dismiss
import unnamed.ModeratorDialogBinding
import unnamed.ModeratorIntent
import unnamed.OkClick
import unnamed.ViewGuidelines
import java.util.Locale

class ModeratorDialogUi(
  override val binding: ModeratorDialogBinding
) : ArchUi<ModeratorIntent, UserMessage>() {
  init {
    binding.rootLayout.run {
      // Registering a listener makes the root and card clickable, so taps stop at them instead of
      // reaching the views underneath.
      setOnClickListener(::onRootClick)
      requestApplyInsets()
    }
    binding.contentCard.setOnClickListener(::onActionClick)
    bind(binding.dialogContent.okButton.clicks().map { OkClick })
    bind(binding.dialogContent.viewGuidelineButton.clicks().map { ViewGuidelines })
  }

  // consumes clicks without acting on them
  private fun onRootClick(v: View) {}

  // consumes clicks without acting on them
  private fun onActionClick(v: View) {}

  fun onBackPressed(): Boolean {
    // trySend does not suspend. If no channel is open, the safe call skips sending, but the back
    // press is still reported as handled.
    openChannel?.trySend(Dismiss)
    return true
  }

  override fun render(state: UserMessage) = binding.dialogContent.run {
    titleTextView.text = state.title
    subtitleTextView.text = state.message
    (state as? BanMessage).let {
      val isBanMessage = it != null
      // The expiry text is set only for bans. For other messages the previous text stays in place,
      // but showIf hides both ban views.
      if (it != null) bannedUntilText.text = it.bannedUntilMessage().lowercase(Locale.getDefault())
      bannedUntilText.showIf(isBanMessage)
      bannedUntilTitle.showIf(isBanMessage)
    }
  }
}
