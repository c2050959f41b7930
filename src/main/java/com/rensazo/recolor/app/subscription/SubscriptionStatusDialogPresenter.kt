/*
 * Turns each dialog event into a navigation action after saving the matching reminder preference
 * and logging an analytics event. The initial state is rendered once before any events are read.
 * Every event ends by storing the shown status as the last one seen.
 */
package com.rensazo.recolor.app.subscription

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.data.prefs.LastSubscriptionStatusKey
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.SubscriptionStatusReminderKey
import com.rensazo.recolor.data.subscriptions.asPrefs
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.analytics.SubscriptionStatusCheckPlayEvent
import com.rensazo.recolor.domain.analytics.SubscriptionStatusNeverShowAgainEvent
import com.rensazo.recolor.domain.analytics.SubscriptionStatusRemindLaterEvent

internal class SubscriptionStatusDialogPresenter(
  private val subscriptionStatus: SubscriptionStatusResult,
  private val eventPrefs: Prefs,
  private val logger: EventLogger<Event>
) : Presenter<UiEvent, UiState, ClickAction>() {
  override var state: UiState = UiState(subscriptionStatus)

  override suspend fun start(w: IntentInput<UiEvent, UiState, ClickAction>) = with(w) {
    render(state)
    // This suspends and handles events one at a time until the input channel closes.
    consumeEach { event ->
      navigate(
        when (event) {
          is RemindLater -> {
            eventPrefs.edit {
              // Saves the current time in milliseconds as the reminder timestamp.
              putLong(SubscriptionStatusReminderKey, System.currentTimeMillis())
            }
            logger.log(SubscriptionStatusRemindLaterEvent(subscriptionStatus))
            event
          }
          is NeverShowAgain -> {
            if (event.isChecked) {
              eventPrefs.edit {
                // Stores -1 in place of a timestamp.
                putLong(SubscriptionStatusReminderKey, -1L)
              }
              logger.log(SubscriptionStatusNeverShowAgainEvent(subscriptionStatus))
            } else {
              // When the box is unchecked, no pref is written and the event is logged as a
              // remind-later.
              logger.log(SubscriptionStatusRemindLaterEvent(subscriptionStatus))
            }
            event
          }
          is ClickAction -> {
            logger.log(SubscriptionStatusCheckPlayEvent(subscriptionStatus))
            event
          }
        }
      )

      // This runs after navigate for every event type, so the status's prefs value is saved on any
      // choice.
      eventPrefs.edit {
        putInt(LastSubscriptionStatusKey, subscriptionStatus.asPrefs().value)
      }
    }
  }
}
