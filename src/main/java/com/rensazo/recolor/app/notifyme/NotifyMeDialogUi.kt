/*
 * Fills the notify-me dialog from its NotificationType and turns its buttons into effects. The
 * init block picks title, message and button text per type and binds the three buttons once, so
 * every click maps through the type fixed at construction. render then only adjusts visibility
 * from NotifyMeState: the main button, the premium button, the time until the publish limit ends,
 * and the exact-alarm note. Each when over type is an exhaustive expression, so adding a type
 * fails to compile until every branch is extended.
 */
package com.rensazo.recolor.app.notifyme

import android.text.format.DateUtils
import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.databinding.DialogNotifyMeBinding
import kotlinx.coroutines.flow.map
import unnamed.BaseEffect
import unnamed.NotifyMeEffect
import unnamed.NotifyMeState

/**
 * The notify-me dialog of [type]: its title and message, the button that does what the type offers (turn the
 * notifications on, be notified when publishing is possible again, open the notification settings, or read on the
 * blog why a feature is locked), premium for the publish limit while the user has no subscription, and "not now".
 */
class NotifyMeDialogUi(
  override val binding: DialogNotifyMeBinding,
  private val type: NotificationType
) : ArchUi<BaseEffect, NotifyMeState>() {

  init {
    with(binding) {
      notifyMeTitle.setText(
        when (type) {
          NotificationType.DAILY_POPUP -> R.string.notifyMeDailyTitle
          NotificationType.IMPORT_LOCKED -> R.string.notifyMeImportLockedTitle
          NotificationType.COMMENTING_LOCKED -> R.string.notifyMeCommentingLockedTitle
          NotificationType.NOTIFY_ME -> R.string.notifyMeTitle
          NotificationType.PUBLISH_LIMIT -> R.string.notifyMePublishLimitTitle
          NotificationType.TIRAMISU_NOTIFY_ME -> R.string.notifyMeTiramisuTitle
        }
      )
      notifyMeMessage.setText(
        when (type) {
          NotificationType.DAILY_POPUP -> R.string.notifyMeDailyMessage
          NotificationType.IMPORT_LOCKED -> R.string.notifyMeImportLockedMessage
          NotificationType.COMMENTING_LOCKED -> R.string.notifyMeCommentingLockedMessage
          NotificationType.NOTIFY_ME -> R.string.notifyMeMessage
          NotificationType.PUBLISH_LIMIT -> R.string.notifyMePublishLimitMessage
          NotificationType.TIRAMISU_NOTIFY_ME -> R.string.notifyMeTiramisuMessage
        }
      )
      // Only the locked types and the API 33 type differ; every other type shows the enable text,
      // PUBLISH_LIMIT included, although its click schedules instead.
      notifyMeButton.setText(
        when (type) {
          NotificationType.IMPORT_LOCKED, NotificationType.COMMENTING_LOCKED -> R.string.notifyMeReadMore
          NotificationType.TIRAMISU_NOTIFY_ME -> R.string.notifyMeOpenSettings
          else -> R.string.notifyMeEnable
        }
      )

      bind(notifyMeButton.clicks().map {
        when (type) {
          // Both types that switch notifications on share Enable, while PUBLISH_LIMIT asks for a
          // scheduled notice.
          NotificationType.DAILY_POPUP, NotificationType.NOTIFY_ME -> NotifyMeEffect.Enable
          NotificationType.PUBLISH_LIMIT -> NotifyMeEffect.Schedule
          // A new instance per click, since NavigationOpenSettings is a class rather than an
          // object.
          NotificationType.TIRAMISU_NOTIFY_ME -> NavigationOpenSettings()
          NotificationType.IMPORT_LOCKED, NotificationType.COMMENTING_LOCKED -> NavigationClose
        }
      })
      bind(notifyMePremiumButton.clicks().map { NavigationPremium })
      bind(notifyMeNotNowButton.clicks().map {
        // On the API 33 dialog "not now" leaves through the activity instead of finishing with
        // Done.
        if (type == NotificationType.TIRAMISU_NOTIFY_ME) NavigationExit else BaseEffect.Done
      })
    }
  }

  override fun render(state: NotifyMeState) {
    with(binding) {
      // Only the enabling types can hide the main button; for every other type it always shows,
      // whatever notifyMeEnabled says.
      val enables = type == NotificationType.DAILY_POPUP || type == NotificationType.NOTIFY_ME
      // Notifications already on: nothing to turn on.
      notifyMeButton.visibility = if (enables && state.notifyMeEnabled) View.GONE else View.VISIBLE

      val publishLimit = type == NotificationType.PUBLISH_LIMIT
      // Premium shows only on the publish-limit dialog, and only while the user has no
      // subscription.
      notifyMePremiumButton.visibility = if (publishLimit && !state.hasSubscription) View.VISIBLE else View.GONE

      // When the publish limit ends (ms since the epoch), while it is still ahead.
      val now = System.currentTimeMillis()
      // A past or zero end hides the line, so a lapsed restriction never shows a time.
      if (publishLimit && state.restrictionDays > now) {
        notifyMeRestriction.text = root.resources.getString(
          R.string.notifyMeRestriction,
          DateUtils.getRelativeTimeSpanString(state.restrictionDays, now, DateUtils.MINUTE_IN_MILLIS)
        )
        notifyMeRestriction.visibility = View.VISIBLE
      } else {
        notifyMeRestriction.visibility = View.GONE
      }

      // Without exact alarms the scheduled notification may come late.
      notifyMeAlarmNote.visibility = if (publishLimit && !state.alarmAvailable) View.VISIBLE else View.GONE
    }
  }
}
