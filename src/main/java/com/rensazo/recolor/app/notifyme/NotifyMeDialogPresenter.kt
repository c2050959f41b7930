/*
 * Drives a notify-me dialog by refreshing its state from settings, billing and user restrictions,
 * then turning each incoming effect into one emitted effect. On every start, present refreshes
 * first and then consumes the scope's effects in order. For the PUBLISH_LIMIT type, a user with
 * notify-me enabled and a subscription either gets Done when restrictions remain or has the next
 * publish notification scheduled. Enable and Schedule become AlarmPermissionEffect on API 33 and
 * later; below that they switch the setting on and finish with Done.
 */
package com.rensazo.recolor.app.notifyme

import android.text.format.DateUtils.DAY_IN_MILLIS
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.ServiceDisconnectedError
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.replaceError
import com.rensazo.recolor.data.settings.TIRAMISU_AND_ABOVE as isApi33OrLater
import kotlinx.coroutines.channels.consumeEach
import unnamed.AlarmPermissionEffect
import unnamed.BaseEffect
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import unnamed.IntentScope
import unnamed.NotifyMeEffect
import unnamed.NotifyMeState
import unnamed.PresenterScope
import com.rensazo.recolor.domain.restrictions.user.Restrictions
import unnamed.Scheduler
import com.rensazo.recolor.data.settings.SettingsRepo
import com.rensazo.recolor.domain.restrictions.user.UserRestrictionsRepo
import com.rensazo.recolor.domain.restrictions.user.count
import com.rensazo.recolor.domain.restrictions.user.current
import com.rensazo.recolor.domain.restrictions.user.duration
import com.rensazo.recolor.domain.util.functional.deferredeither.recover
import com.rensazo.recolor.app.util.arch.relay.IntentInput

class NotifyMeDialogPresenter(
  private val settingsRepo: SettingsRepo,
  private val inAppBillingRepo: InAppBillingRepo,
  private val userRestrictionsRepo: UserRestrictionsRepo,
  private val scheduler: Scheduler,
  private val notificationType: NotificationType
) : Presenter<BaseEffect, NotifyMeState, BaseEffect>() {
  /**
   * Replaced only through modifyState in refreshNotifyMe, which copies it and sets four fields, so
   * any other fields keep their values.
   */
  override var state = NotifyMeState()

  /**
   * The framework runs start at every attach, with that attach's relay: present refreshes
   * the dialog and handles its effects.
   */
  override suspend fun start(w: IntentInput<BaseEffect, NotifyMeState, BaseEffect>) = present(IntentScope(w, this))

    private fun PresenterScope<NotifyMeState, BaseEffect>.refreshNotifyMe() {
      DeferredEither {
        // Unlike the two lookups below, this one has no recover, so its error is not replaced by a
        // default.
        val notifyMeEnabled = settingsRepo.notifyMeEnabled().bind()

        // A billing error is first mapped to ServiceDisconnectedError and then recovered as false,
        // so it shows as no subscription instead of stopping the refresh.
        val hasSubscription = inAppBillingRepo.hasAnySubscription()
          .replaceError(ServiceDisconnectedError)
          .recover { false }
          .bind()

        // A failed lookup falls back to a default Restrictions() so the refresh continues.
        val restrictions =
          userRestrictionsRepo.current().recover { Restrictions() }.bind()

        if (notificationType == NotificationType.PUBLISH_LIMIT) {
          if (notifyMeEnabled && hasSubscription) {
            // With count 2 the dialog is finished with Done; with count 0 a notification is
            // scheduled instead.
            if (restrictions.count > 0) {
              emit(BaseEffect.Done)
            } else {
              scheduleNextPublishNotification()
            }
          }
        }

        // Runs for every notification type, after the publish-limit branch; the new state is
        // rendered at once.
        modifyState {
          copy(
            notifyMeEnabled = notifyMeEnabled,
            hasSubscription = hasSubscription,
            restrictionDays = restrictions.duration,
            alarmAvailable = scheduler.isAvailable()
          ).also { render(it) }
        }
        pure(Unit)
      }
    }

  private fun scheduleNextPublishNotification() = DeferredEither {
    val noReschedule =
      userRestrictionsRepo.current().recover { Restrictions() }.bind()

    // Schedules only when no restriction is active and the delay lies within the next day
    (noReschedule.duration - System.currentTimeMillis())
      .takeIf {
        // Duration is compared against the current time as an absolute millisecond timestamp: a
        // duration five hours ahead gives a delay of 18,000,000 ms, inside 1..86,400,000, so
        // scheduler.schedule gets that delay, while a past one gives a negative delay and nothing.
        noReschedule.count <= 0 &&
          noReschedule.duration - System.currentTimeMillis() in 1L..DAY_IN_MILLIS
      }
      ?.let(scheduler::schedule)
    pure(Unit)
  }

  // The framework has no resume hook: start runs present, which refreshes first, at every
  // attach (also on coming back to the dialog).
  suspend fun onResume(scope: PresenterScope<NotifyMeState, BaseEffect>) {
    scope.refreshNotifyMe()
  }

  suspend fun present(scope: IntentScope) {
    // Refreshing before consuming lets the dialog show current values before the first effect
    // arrives.
    scope.refreshNotifyMe()
    scope.consumeEach { effect ->
      scope.emit(
        when (effect) {
          is NotifyMeEffect.Enable ->
            if (isApi33OrLater)
              AlarmPermissionEffect
            else {
              settingsRepo.setNotifyMeEnabled(true)
              BaseEffect.Done
            }
          NotifyMeEffect.Schedule -> {
            // Scheduling happens first, then the same branch as Enable decides the emitted effect.
            scheduleNextPublishNotification()
            if (isApi33OrLater)
              AlarmPermissionEffect
            else {
              settingsRepo.setNotifyMeEnabled(true)
              BaseEffect.Done
            }
          }
          // Effects received as intents are passed through unchanged
          is BaseEffect -> effect
        }
      )
    }
  }
}
