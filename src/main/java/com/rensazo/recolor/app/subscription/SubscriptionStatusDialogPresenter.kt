package com.rensazo.recolor.app.subscription

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.data.prefs.LastSubscriptionStatusKey
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.SubscriptionStatusReminderKey
import com.rensazo.recolor.data.subscriptions.asPrefs
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult
import kotlinx.coroutines.channels.consumeEach
import unnamed.EventLogger
import unnamed.EventScope
import unnamed.LogEvent
import unnamed.StateEmitter
import unnamed.SubscriptionStatusCheckPlayEvent
import unnamed.SubscriptionStatusNeverShowAgainEvent
import unnamed.SubscriptionStatusRemindLaterEvent

internal class SubscriptionStatusDialogPresenter(
  private val subscriptionStatus: SubscriptionStatusResult,
  private val eventPrefs: Prefs<*, AppError>,
  private val logger: EventLogger<LogEvent>
) : Presenter<UiEvent, UiState, ClickAction>() {
  override var state: UiState = UiState(subscriptionStatus)

  override suspend fun emitState(emitter: StateEmitter<UiState, ClickAction>) = emitter.emit(state)

  override suspend fun EventScope<UiEvent, UiState, ClickAction>.present() {
    consumeEach { event ->
      navigate(
        when (event) {
          is RemindLater -> {
            eventPrefs.edit {
              // Stores the current time in milliseconds as the reminder timestamp.
              putLong(SubscriptionStatusReminderKey, System.currentTimeMillis())
            }
            logger.log(SubscriptionStatusRemindLaterEvent(subscriptionStatus))
            // Each branch returns the event itself so navigate receives it as the ClickAction.
            event
          }
          is NeverShowAgain -> {
            if (event.isChecked) {
              eventPrefs.edit {
                // -1 is written in the same key the timestamp uses, so reminder storage holds
                // either a time or this marker.
                putLong(SubscriptionStatusReminderKey, -1L)
              }
              logger.log(SubscriptionStatusNeverShowAgainEvent(subscriptionStatus))
            } else {
              // Leaving the box unchecked is logged as remind-later but writes no reminder
              // timestamp.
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

      // Runs after every event, whichever button was chosen, so the last shown status is stored on
      // each dismissal path.
      eventPrefs.edit {
        put(LastSubscriptionStatusKey, subscriptionStatus.asPrefs().value)
      }
    }
  }
}
